/*
 * Lists the user's delivery addresses, each row showing a name, a phone number and a joined
 * address, with actions to edit or delete that address. Edit passes the record's fields, including
 * the province, city and county ids, to AddGoodAdressActivity with type "editAddress". Delete
 * sends an HTTP DELETE carrying the record id as JSON. Only when the server replies with code 200
 * does it remove that record from the shared list and refresh all rows. A row tap reports the
 * record id and position through OnMyItemClickListener, so the caller decides what selecting an
 * address means.
 */
package com.elsadex.HotWheels.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.AddGoodAdressActivity;
import com.elsadex.HotWheels.entity.adress.Adress;
import com.elsadex.HotWheels.entity.adress.AdressEntity;
import com.elsadex.HotWheels.entity.adress.AdressList;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManagerAdressAdapter extends RecyclerView.Adapter<ManagerAdressAdapter.ViewHolder> {


    private final String TAG = "ManagerAdressAdapter";
    /**
     * Kept by reference and changed in place by a successful delete, so the caller's list loses
     * the record too.
     */
    private List<AdressList.DataBean> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Rebuilt for each bound row, so it holds only the text of the most recent bind.
     */
    private String address;

    private String addressDetail;

    public void setMyItemClickListener(OnMyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public interface OnMyItemClickListener{
        /**
         * id is the address record's DataBean.getId(); position is the row's current adapter
         * position.
         */
        public void onItemClick(int id,int position);
    }

    private OnMyItemClickListener myItemClickListener;

    /**
     * Both constants describe the same JSON content type; the delete request builds its body with
     * MEDIA_TYPE_JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON =
            MediaType.parse("application/json; charset=utf-8");

    public ManagerAdressAdapter(List<AdressList.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.managerfadress_adapter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The switch listener is replaced on every bind and only logs the new state; nothing is
        // saved or sent.
        viewHolder.switchAdress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    Log.e("","开");
                }else {
                    Log.e("","关");
                }
            }
        });

        final int id = list.get(position).getId();

        final String name = list.get(position).getName();

        final String phone = list.get(position).getPhone();
        // Each missing or empty part becomes "", so the concatenation below never inserts the text
        // "null".
        final String province;
        if (AppUtil.isEmpty(list.get(position).getProvince())){
            province = "";
        }else {
            province = list.get(position).getProvince();
        }
        final String city;
        if (AppUtil.isEmpty(list.get(position).getCity())){
            city = "";
        }else {
            city = list.get(position).getCity();
        }
        final String country;
        if (AppUtil.isEmpty(list.get(position).getCountry())){
            country = "";
        }else {
            country = list.get(position).getCountry();
        }
        final String stree;
        if (AppUtil.isEmpty(list.get(position).getDetail())){
            stree = "";
        }else {
            stree = list.get(position).getDetail();
        }
        final int provinceId = list.get(position).getProvinceId();

        final int cityId= list.get(position).getCityId();

        final int countyId= list.get(position).getCountyId();

        // The parts are joined with no separator: province "A", city "B", county "" and street "C"
        // give "ABC".
        address = province + city + country + stree ;

        if (AppUtil.isNotEmpty(name)){
            viewHolder.tv_goodName.setText(name);
        }else {
            viewHolder.tv_goodName.setText("");
        }

        if (AppUtil.isNotEmpty(phone)){
            viewHolder.tv_phoneNum.setText(phone);
        }else {
            viewHolder.tv_phoneNum.setText("");
        }

        if (AppUtil.isNotEmpty(address)){
            viewHolder.tv_adress.setText(address);
        }else {
            viewHolder.tv_adress.setText("");
        }

        // Province, city, county and street go as the ""-for-missing copies, name and phone go as
        // read, and the three region ids and the record id go as ints.
        viewHolder.tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //维护
                context.startActivity(new Intent(context, AddGoodAdressActivity.class).putExtra("stree",stree) //街道
                        .putExtra("name", name) //名称
                        .putExtra("phone", phone) //电话
                        .putExtra("province", province) //省
                        .putExtra("provinceId", provinceId) //省id
                        .putExtra("city", city) //市
                        .putExtra("cityId", cityId) //市id
                        .putExtra("country", country) //区县
                        .putExtra("countyId", countyId) //区县id
                        .putExtra("type", "editAddress")
                        .putExtra("id", id));
            }
        });

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                deleteAddress(list.get(position));
            }
        });
    }
    /**
     * 删除地址
     */
    private void deleteAddress(final AdressList.DataBean addressDTO) {
        // Only the id is set on the AdressEntity before it is serialized into the request body.
        int id =addressDTO.getId();
        AdressEntity adressEntity = new AdressEntity();
        adressEntity.setId(id);

        // The same Gson instance is captured by the callback to parse the reply.
        final Gson gson= new Gson();
        String itemBeanJson = gson.toJson(adressEntity);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, itemBeanJson);
        // OkGo's delete builder sends the JSON body with the DELETE method; tagging the request
        // with this adapter lets it be cancelled by that tag.
        OkGo.<String>delete(API.getInstance().addAdress())
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is read as a string and parsed into Adress, whose code field
                        // decides success.
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "deleteAddress: data:"+data );
                        Adress adress=gson.fromJson(data,Adress.class);
                        // Any code other than 200 counts as a failure and leaves the list
                        // untouched.
                        if (200 == adress.getCode()) {
                            ToastUtils.shortMsg("地址删除成功");
                            // remove(Object) drops the first element equal to this record;
                            // notifyDataSetChanged then rebinds every row, so the positions
                            // captured by earlier binds are renewed.
                            list.remove(addressDTO);
                            notifyDataSetChanged();

                        } else {
                            ToastUtils.shortMsg("删除地址失败");
                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Network and HTTP errors end here with a toast, and the list is not
                        // changed.
                        super.onError(response);
                        ToastUtils.shortMsg("删除地址失败！");
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    /**
     * The row click listener is installed once, in the constructor, while the edit, delete and
     * switch listeners are set again on every bind.
     */
    public  class ViewHolder   extends RecyclerView.ViewHolder {
        TextView tv_goodName;
        TextView tv_phoneNum;
        TextView tv_adress;
        Switch  switchAdress;
        TextView tv_editor;
        TextView tv_delete;
        public ViewHolder(View itemView) {
            super(itemView);

           tv_goodName =  itemView.findViewById(R.id.tv_goodName);
           tv_phoneNum =  itemView.findViewById(R.id.tv_phoneNum);
           tv_adress =  itemView.findViewById(R.id.tv_adress);
           switchAdress =  itemView.findViewById(R.id.switchAdress);
           tv_editor =  itemView.findViewById(R.id.tv_editor);
           tv_delete =  itemView.findViewById(R.id.tv_delete);

            // A row click reports the record id and the row's current adapter position; a tap
            // while that position is unknown (NO_POSITION, during a removal or a pending update) is
            // dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        myItemClickListener.onItemClick(list.get(getAdapterPosition()).getId(), getAdapterPosition());
                    }
                }
            });
        }

    }

}
