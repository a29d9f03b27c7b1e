/*
 * Lists the user's delivery addresses and, when opened for an order, returns the one the user
 * taps. The list is fetched in onResume, and each 200 reply builds a new ManagerAdressAdapter.
 * Only when the type extra is "confrimOrder" does the adapter get an item listener, which packs
 * the address into a result intent with code 2 and finishes. The add button opens
 * AddGoodAdressActivity, and its changes show when this screen resumes.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.ManagerAdressAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.adress.AdressList;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 收货地址管理: the user's addresses, each with edit and delete, and a button to add one. Opened
 * with type "confrimOrder" (SettlementActivity), tapping an address returns it with result code 2.
 */
public class ManagementAdressActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ManagementAdressActivity";
    public static final String TYPE_CONFIRM_ORDER = "confrimOrder";
    private static final int RESULT_CHOOSED = 2;
    private ImageView ivBack;
    private TextView tv_title;
    private RecyclerView adressRecyclerView;
    private Button btAddAdress;
    private Gson gson;
    /**
     * The "type" extra, read once in onCreate, decides in setAdapter whether a tap picks an
     * address.
     */
    private String fromType;
    /**
     * Replaced by each successful load; the adapter and the tap handler work on the list from that
     * load.
     */
    private List<AdressList.DataBean> adressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_adress);
        fromType = getIntent().getStringExtra("type");
        initView();
        ivBack.setOnClickListener(this);
        btAddAdress.setOnClickListener(this);
    }

    /**
     * The list is loaded each time the screen shows, so an address added or edited shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("收货地址");
        adressRecyclerView = findViewById(R.id.adressRecyclerView);
        adressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        btAddAdress = findViewById(R.id.bt_addAdress);
    }

    private void initData() {
        OkGo.<String>get(API.getInstance().getAdress()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                Log.e(TAG, body);
                AdressList adressReply = gson.fromJson(body, AdressList.class);
                // A non-200 reply or missing data leaves the previous list and adapter in place.
                if (200 == adressReply.getCode() && adressReply.getData() != null) {
                    adressList = adressReply.getData();
                    setAdapter(adressList);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void setAdapter(List<AdressList.DataBean> list) {
        // A new adapter is built on every load instead of refreshing the old one.
        ManagerAdressAdapter adapter = new ManagerAdressAdapter(list, this);
        if (TYPE_CONFIRM_ORDER.equals(fromType)) {
            adapter.setMyItemClickListener(new ManagerAdressAdapter.OnMyItemClickListener() {
                @Override
                public void onItemClick(int id, int position) {
                    // The position from the listener picks the address out of the same list the
                    // adapter shows; the id argument is not used here.
                    backOrder(list.get(position));
                }
            });
        }
        adressRecyclerView.setAdapter(adapter);
    }

    /**
     * 把选择的地址带回确认订单页面
     */
    private void backOrder(AdressList.DataBean adress) {
        // Parts go through text() and are joined with no separator, so the parts "A", "B", "C" and
        // "D" give "ABCD".
        String address = text(adress.getProvince()) + text(adress.getCity())
                + text(adress.getCountry()) + text(adress.getDetail());
        Intent intent = new Intent();
        // The id goes back as a String, and the caller receives the result only through setResult
        // with code 2.
        intent.putExtra("receiveAddressId", String.valueOf(adress.getId()));
        intent.putExtra("userName", adress.getName());
        intent.putExtra("phone", adress.getPhone());
        intent.putExtra("address", address);
        setResult(RESULT_CHOOSED, intent);
        finish();
    }

    /**
     * A part that AppUtil.isEmpty reports as empty becomes empty text, so it adds nothing to the
     * joined address.
     */
    private static String text(String part) {
        return AppUtil.isEmpty(part) ? "" : part;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_addAdress:
                // No result is expected from the add screen; the reload in onResume picks up the
                // new address.
                startActivity(new Intent(this, AddGoodAdressActivity.class));
                break;
        }
    }
}
