/*
 * Collects a delivery address (receiver, phone, street detail and a province, city and county
 * region) and sends it to the server, either as a new address by POST or as an update by PUT,
 * closing the screen when the reply's code is 200. The region comes from three flat lists of
 * CityEntity. They are read from SharedPreferencesUtils or, when any is missing or empty, fetched
 * from the server, flattened by initJsonDatas and stored. showDialog fills three chained wheels:
 * choosing a province refills the city wheel, and choosing a city refills the county wheel. The
 * selected names and ids live in shared fields that the wheel listeners write and addAddress or
 * editAddress read.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.adress.Adress;
import com.elsadex.HotWheels.entity.adress.AdressEntity;
import com.elsadex.HotWheels.entity.adress.City;
import com.elsadex.HotWheels.entity.adress.CityEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.MyDialog;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utilsUi.wheelView.IWheelViewSelectedListener;
import com.elsadex.HotWheels.utilsUi.wheelView.MyWheelView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class AddGoodAdressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tv_tietel;
    private RelativeLayout relativeChooseAdaess;
    private EditText ed_adress, ed_goodName, ed_goodPhoe;
    private Button btSureAdd;
    private MyWheelView wheelViewProvince;
    private MyWheelView wheelViewCity;
    private MyWheelView wheelViewCounty;
    private TextView tv_confirm;
    private TextView tv_cancel;

    /**
     * Server id of the address being edited, read from the "id" extra. It stays 0 when adding, and
     * only editAddress sends it.
     */
    private int id;
    private Gson gson;
    private static String TAG = "AddGoodAdressActivity";
    /**
     * Province level of the last successful fetch, passed to initJsonDatas.
     */
    private List<City.DataBean> cityPickerList;
    /**
     * The region dialog most recently built; tv_cancel and tv_confirm dismiss it only if it is
     * showing.
     */
    private MyDialog dialog;
    private TextView tv_city;

    /**
     * Current region selection. In edit mode it starts from the intent extras, and every
     * showDialog call overwrites it with the first entry of each wheel. addAddress and editAddress
     * send whatever it holds when the button is pressed, so in add mode the names are null and the
     * ids 0 until the dialog has run.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * Flat lists for the three levels, each entry carrying its own id and its parent's id. They
     * start from the stored copies and are replaced by initJsonDatas after a fetch; the dialog
     * opens only when all three are non-empty.
     */
    private List<CityEntity> listProvinces;
    private List<CityEntity> listCity;
    private List<CityEntity> listCounty;

    /**
     * Cities of the selected province and counties of the selected city. They are rebuilt on each
     * wheel change and passed to the lookups that turn a selected name into an id.
     */
    List<CityEntity> citysCorrectList;
    List<CityEntity> countysCorrectList;

    /**
     * 从哪个页面跳转过来的，type为editAddress时为编辑地址，否则为添加地址
     */
    private String fromType;
    public static final String TYPE_EDIT_ADDRESS = "editAddress";
    /**
     * Region text shown in tv_city when the screen opens in edit mode: the three names joined with
     * no separator, e.g. "A" + "B" + "C" gives "ABC".
     */
    private String provinceCityCountryName;
    private String phone;
    private String recevier;
    private String stree;
    /**
     * Id returned by the server after a successful save, handed to backBuy.
     */
    private int receiveAddressId;
    /**
     * These lists are emptied and filled again by initJsonDatas on every fetch.
     */
    private List<City.DataBean.ChildrenBeanX> cityList = new ArrayList<>();
    private List<City.DataBean.ChildrenBeanX.ChildrenBean> countyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_good_adress);
        Intent intent = getIntent();
        // A missing extra becomes "", so the equals checks here, in initView and in
        // addAdressContent need no null test.
        fromType = intent.getStringExtra("type");
        if (fromType == null) {
            fromType = "";
        }
        //跳转过来的是编辑收货地址
        if (fromType.equals(TYPE_EDIT_ADDRESS)) {
            provinceName = intent.getStringExtra("province") == null ? "" : intent.getStringExtra("province");
            cityName = intent.getStringExtra("city") == null ? "" : intent.getStringExtra("city");
            countyName = intent.getStringExtra("country") == null ? "" : intent.getStringExtra("country");
            stree = intent.getStringExtra("stree") == null ? "" : intent.getStringExtra("stree");
            recevier = intent.getStringExtra("name") == null ? "" : intent.getStringExtra("name");
            phone = intent.getStringExtra("phone") == null ? "" : intent.getStringExtra("phone");
            provinceId = intent.getIntExtra("provinceId", 0);
            cityId = intent.getIntExtra("cityId", 0);
            countyId = intent.getIntExtra("countyId", 0);
            provinceCityCountryName = provinceName + cityName + countyName;
            Log.i(TAG, "provinceName:" + provinceName + " ,cityName:" + cityName + " ,countyName:" + countyName);
            id = intent.getIntExtra("id", 0);
        }

        // The order matters. initView finds the text views and creates gson, initData then fills
        // those views, and the callback of the fetch that initData may start parses with gson.
        initView();
        initData();
        initListener();
    }

    /**
     * Loads the three stored region lists and starts a fetch if any is null or empty, then
     * prefills the form in edit mode. When adding, phone, stree, recevier and
     * provinceCityCountryName are never assigned, and AppUtil.isNotEmpty gates each setText.
     */
    private void initData() {
        listProvinces = SharedPreferencesUtils.readProvince(this, "province");
        if (listProvinces != null && listProvinces.size() > 0) {
            Log.e("", listProvinces.size() + "");
        }
        listCity = SharedPreferencesUtils.readProvince(this, "city");
        if (listCity != null && listCity.size() > 0) {
            Log.e("", listCity.size() + "");
        }
        listCounty = SharedPreferencesUtils.readProvince(this, "county");
        if (listCounty != null && listCounty.size() > 0) {
            Log.e("", listCounty.size() + "");
        }
        if (listProvinces == null || listProvinces.size() <= 0 || listCity == null
                || listCity.size() <= 0 || listCounty == null || listCounty.size() <= 0) {
            // The call is asynchronous. When the reply completes all three lists, initJsonDatas
            // opens the region dialog by itself, without a tap on the region row.
            getCity();
        }
        if (AppUtil.isNotEmpty(phone)) {
            ed_goodPhoe.setText(phone);
        }
        if (AppUtil.isNotEmpty(stree)) {
            ed_adress.setText(stree);
        }
        if (AppUtil.isNotEmpty(recevier)) {
            ed_goodName.setText(recevier);
        }
        if (AppUtil.isNotEmpty(provinceCityCountryName)) {
            tv_city.setText(provinceCityCountryName);
        }
    }

    /**
     * Only back, submit and the region row are wired here. tv_cancel and tv_confirm exist only
     * inside the dialog view and are wired in showDialog each time it builds one.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        btSureAdd.setOnClickListener(this);
        relativeChooseAdaess.setOnClickListener(this);
    }

    /**
     * Inflates a fresh dialog view on every call and sets all three wheels to index 0. This resets
     * the region fields to the first province, its first city and that city's first county before
     * the user touches anything. listProvinces must be non-empty, since index 0 is read without a
     * check, and listCity and listCounty must be non-null.
     */
    private void showDialog(final List<CityEntity> listProvinces) {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.seledadressdialog_layout, null);
        wheelViewProvince = viewDialog.findViewById(R.id.wheelViewProvince);
        wheelViewCity = viewDialog.findViewById(R.id.wheelViewCity);
        wheelViewCounty = viewDialog.findViewById(R.id.wheelViewCounty);
        tv_cancel = viewDialog.findViewById(R.id.tv_cancel);
        tv_confirm = viewDialog.findViewById(R.id.tv_confirm);
        List<String> provinceList = new ArrayList<>();
        for (int i = 0; i < listProvinces.size(); i++) {
            provinceList.add(listProvinces.get(i).getName());
        }

        wheelViewProvince.setDataWithSelectedItemIndex(provinceList, 0);
        int parntId = listProvinces.get(0).getParentId();
        provinceName = listProvinces.get(0).getName();
        // The id is resolved through SharedPreferencesUtils.getCityId from the name, the entry's
        // parent id and the list, not read from the entry itself.
        provinceId = SharedPreferencesUtils.getCityId(provinceName, parntId, listProvinces);
        Log.e(TAG, parntId + "");
        Log.e(TAG, provinceName + "");
        Log.e(TAG, provinceId + "");
        if (citysCorrectList != null) {
            citysCorrectList.clear();
            citysCorrectList = new ArrayList<>();
        } else {
            citysCorrectList = new ArrayList<>();
        }

        Log.e("", listCounty.size() + "");
        // Replaces the list created just above with the cities that getCityList returns for
        // provinceId from the flat listCity.
        citysCorrectList = SharedPreferencesUtils.getCityList(provinceId, listCity);
        List<String> cityList = new ArrayList<>();
        for (int i = 0; i < citysCorrectList.size(); i++) {
            cityList.add(citysCorrectList.get(i).getName());
        }
        // If the province has no cities, the city wheel stays as inflated, and cityName and cityId
        // keep their previous values.
        if (cityList.size() > 0) {
            wheelViewCity.setDataWithSelectedItemIndex(cityList, 0);
            int parntId2 = citysCorrectList.get(0).getParentId();
            Log.e("", parntId2 + "");
            cityName = citysCorrectList.get(0).getName();
            Log.e(TAG, cityName);
            cityId = SharedPreferencesUtils.getCityId(cityName, parntId2, citysCorrectList);
            Log.e(TAG, cityId + "");
        }


        if (countysCorrectList != null) {
            countysCorrectList.clear();
            countysCorrectList = new ArrayList<>();
        } else {
            countysCorrectList = new ArrayList<>();
        }

        Log.e("", listCounty.size() + "");
        // Uses the cityId chosen just above, so the county wheel starts from the first city's
        // counties.
        countysCorrectList = SharedPreferencesUtils.getCountyList(cityId, listCounty);
        List<String> countyList = new ArrayList<>();
        for (int i = 0; i < countysCorrectList.size(); i++) {
            countyList.add(countysCorrectList.get(i).getName());
        }
        if (countyList.size() > 0) {
            wheelViewCounty.setDataWithSelectedItemIndex(countyList, 0);
            int parntId2 = countysCorrectList.get(0).getParentId();
            Log.e("", parntId2 + "");
            countyName = countysCorrectList.get(0).getName();
            Log.e(TAG, countyName);
            countyId = SharedPreferencesUtils.getCityId(countyName, parntId2, countysCorrectList);
            Log.e(TAG, countyId + "");
        }


        // On a province change, recomputes provinceId and reloads its cities. When there are any,
        // setCityWheelView resets the city and county wheels to their first entries; an empty city
        // list leaves both wheels and their fields as they were.
        wheelViewProvince.setWheelViewSelectedListener(new IWheelViewSelectedListener() {

            @Override
            public void wheelViewSelectedChanged(MyWheelView wheelView, List<String> data, int selectedIndex) {
                // data is built in the same order as listProvinces, so both get(selectedIndex)
                // calls refer to the same province.
                int parntId = listProvinces.get(selectedIndex).getParentId();
                provinceName = data.get(selectedIndex);
                provinceId = SharedPreferencesUtils.getCityId(provinceName, parntId, listProvinces);
                Log.e(TAG, parntId + "");
                Log.e(TAG, provinceName + "");
                Log.e(TAG, provinceId + "");
                if (citysCorrectList != null) {
                    citysCorrectList.clear();
                    citysCorrectList = new ArrayList<>();
                } else {
                    citysCorrectList = new ArrayList<>();
                }

                citysCorrectList = SharedPreferencesUtils.getCityList(provinceId, listCity);
                Log.e(TAG, citysCorrectList.size() + "");
                if (citysCorrectList != null && citysCorrectList.size() > 0) {
                    setCityWheelView(citysCorrectList, provinceId);

                }
            }
        });
        // This call attaches the city wheel's listener for the first province and, through
        // setCountyWheelView, the county wheel's listener. It refills both wheels with the same
        // first entries that were set above.
        setCityWheelView(citysCorrectList, provinceId);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // The region fields were already changed by the wheels above, so closing without
        // tv_confirm leaves them changed while tv_city keeps its old text.
        dialog = new MyDialog(this, 0, 0, viewDialog,
                R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams wl = dialog.getWindow()
                .getAttributes();
        // This changes the activity's own window, not the dialog's: it is made fullscreen and
        // match-parent.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        wl.width = display.getWidth(); // 设置当前Dialog界面宽度为屏幕宽度，一定要设置，不然dialog不会充满
        // window
        wl.height = display.getHeight(); // 设置当前Dialog界面高度为屏幕高度，一定要设置，不然dialog不会充满
        // window
        dialog.getWindow().setAttributes(wl);
    }

    /**
     * Fills the city wheel from the given cities, selects index 0, sets cityName and cityId from
     * it and cascades to the county wheel. The city listener is attached only here, and only when
     * the list is non-empty. Each call attaches one bound to that call's list and to parntId,
     * which is the province id.
     */
    private void setCityWheelView(List<CityEntity> citysCorrectList, final int parntId) {
        List<String> cityList = new ArrayList<>();
        for (int z = 0; z < citysCorrectList.size(); z++) {
            cityList.add(citysCorrectList.get(z).getName());
        }
        Log.e(TAG, cityList.size() + "");
        if (cityList.size() > 0) {
            wheelViewCity.setDataWithSelectedItemIndex(cityList, 0);
            int parntId2 = citysCorrectList.get(0).getParentId();
            Log.e("", parntId2 + "");
            cityName = citysCorrectList.get(0).getName();
            Log.e(TAG, cityName);
            cityId = SharedPreferencesUtils.getCityId(cityName, parntId2, citysCorrectList);
            Log.e(TAG, cityId + "");
            Log.e(TAG, citysCorrectList.size() + "");
            if (countysCorrectList != null) {
                countysCorrectList.clear();
                countysCorrectList = new ArrayList<>();
            } else {
                countysCorrectList = new ArrayList<>();
            }
            countysCorrectList = SharedPreferencesUtils.getCountyList(cityId, listCounty);
            // Runs even when the city has no counties; setCountyWheelView then leaves the county
            // wheel and its fields untouched.
            setCountyWheelView(countysCorrectList, cityId);

            wheelViewCity.setWheelViewSelectedListener(new IWheelViewSelectedListener() {

                @Override
                public void wheelViewSelectedChanged(MyWheelView wheelView, List<String> data, int selectedIndex) {
                    Log.e("", selectedIndex + "");
                    cityName = data.get(selectedIndex);
                    // The lookup uses the list captured by this call and passes the province id as
                    // the parent, not the parent id stored in the entry as in the first-entry
                    // lookup above.
                    cityId = SharedPreferencesUtils.getCityId(cityName, parntId, citysCorrectList);
                    Log.e(TAG, cityName + "");
                    Log.e(TAG, cityId + "");
                    if (countysCorrectList != null) {
                        countysCorrectList.clear();
                        countysCorrectList = new ArrayList<>();
                    } else {
                        countysCorrectList = new ArrayList<>();
                    }

                    Log.e("", listCounty.size() + "");
                    countysCorrectList = SharedPreferencesUtils.getCountyList(cityId, listCounty);
                    Log.e(TAG, countysCorrectList.size() + "");
                    // When the chosen city has no counties, the county wheel keeps the previous
                    // entries and countyName and countyId keep their previous values.
                    if (countysCorrectList != null && countysCorrectList.size() > 0) {
                        setCountyWheelView(countysCorrectList, cityId);

                    }
                }
            });
        }
    }

    /**
     * Same pattern one level down. It fills the county wheel, selects index 0 and sets countyName
     * and countyId. The listener it attaches only updates those two fields, since there is no
     * lower level. An empty list changes nothing.
     */
    private void setCountyWheelView(List<CityEntity> countysCorrectList, final int parntId) {
        List<String> countyList = new ArrayList<>();
        for (int i = 0; i < countysCorrectList.size(); i++) {
            countyList.add(countysCorrectList.get(i).getName());
        }
        Log.e(TAG, countyList.size() + "");
        if (countyList.size() > 0) {
            wheelViewCounty.setDataWithSelectedItemIndex(countyList, 0);
            int parntId2 = countysCorrectList.get(0).getParentId();
            Log.e("", parntId2 + "");
            countyName = countysCorrectList.get(0).getName();
            Log.e(TAG, countyName);
            countyId = SharedPreferencesUtils.getCityId(countyName, parntId2, countysCorrectList);
            Log.e(TAG, countyId + "");
            Log.e(TAG, countysCorrectList.size() + "");


            wheelViewCounty.setWheelViewSelectedListener(new IWheelViewSelectedListener() {

                @Override
                public void wheelViewSelectedChanged(MyWheelView wheelView, List<String> data, int selectedIndex) {
                    Log.e("", selectedIndex + "");
                    countyName = data.get(selectedIndex);
                    countyId = SharedPreferencesUtils.getCityId(countyName, parntId, countysCorrectList);
                    Log.e(TAG, parntId + "");
                    Log.e(TAG, countyName + "");
                    Log.e(TAG, countyId + "");

                }
            });
        }
    }

    /**
     * Requests the full region tree, tagging the request with this activity. The body is parsed
     * into City. Code 200 with non-empty data reaches initJsonDatas, any other code shows the
     * adressError toast, and a network error only runs the default handler, with no message.
     */
    private void getCity() {
        OkGo.<String>get(API.getInstance().getCity()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e("getCity : data :", data);
                // gson is created in initView, which onCreate runs before initData can start this
                // request.
                City city = gson.fromJson(data, City.class);
                if (200 == city.getCode()) {
                    cityPickerList = city.getData();
                    if (cityPickerList != null && cityPickerList.size() > 0) {
                        initJsonDatas(cityPickerList);
                    }

                } else {
                    Toast.makeText(AddGoodAdressActivity.this, R.string.adressError, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 解析省市县数据并存储，数据齐全时弹出选择框
     */
    private void initJsonDatas(List<City.DataBean> cityPickerList) {

        // The tree has three levels: each province's children are cities, and each city's children
        // are counties. Both lower levels are flattened into cityList and countyList, each entry
        // keeping its parent id so the wheels can chain. A province or city without children adds
        // nothing.
        cityList.clear();
        countyList.clear();
        for (int i = 0; i < cityPickerList.size(); i++) {
            List<City.DataBean.ChildrenBeanX> citys = new ArrayList<City.DataBean.ChildrenBeanX>();
            citys = cityPickerList.get(i).getChildren();
            if (citys != null && citys.size() > 0) {
                cityList.addAll(citys);
                for (int j = 0; j < citys.size(); j++) {
                    List<City.DataBean.ChildrenBeanX.ChildrenBean> country = new ArrayList<City.DataBean.ChildrenBeanX.ChildrenBean>();
                    country = citys.get(j).getChildren();
                    if (country != null) {
                        countyList.addAll(country);
                    }
                }
            }
        }
        // This list is built from the server response and handed to storageProvince and
        // showDialog; the fields are set from the three lists below.
        List<CityEntity> listProvinces = new ArrayList<>();
        for (int i = 0; i < cityPickerList.size(); i++) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setParentId(cityPickerList.get(i).getParentId());
            cityEntity.setId(cityPickerList.get(i).getId());
            cityEntity.setName(cityPickerList.get(i).getLabel());
            listProvinces.add(cityEntity);
        }
        Log.e("", listProvinces.size() + "");
        // Each level is written to storage only when it is non-empty.
        if (listProvinces.size() > 0) {
            SharedPreferencesUtils.storageProvince(this, listProvinces);
        }

        List<CityEntity> listCityes = new ArrayList<>();
        for (int z = 0; z < cityList.size(); z++) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setParentId(cityList.get(z).getParentId());
            cityEntity.setId(cityList.get(z).getId());
            cityEntity.setName(cityList.get(z).getLabel());
            listCityes.add(cityEntity);
        }
        Log.e("", listCityes.size() + "");
        if (listCityes.size() > 0) {
            SharedPreferencesUtils.storageCity(this, listCityes);
        }

        List<CityEntity> listCountyes = new ArrayList<>();
        for (int m = 0; m < countyList.size(); m++) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setParentId(countyList.get(m).getParentId());
            cityEntity.setId(countyList.get(m).getId());
            cityEntity.setName(countyList.get(m).getLabel());
            listCountyes.add(cityEntity);
        }

        Log.e("", listCountyes.size() + "");
        if (listCountyes.size() > 0) {
            SharedPreferencesUtils.storageCounty(this, listCountyes);
        }
        // showDialog and the wheel listeners read the fields, and the next tap finds them filled.
        this.listProvinces = listProvinces;
        listCity = listCityes;
        listCounty = listCountyes;
        // The dialog opens only when all three levels came back non-empty. Otherwise nothing is
        // shown, and the next tap on the region row fetches again because the fields now hold the
        // empty lists.
        if (listProvinces.size() > 0 && listCityes.size() > 0
                && listCountyes.size() > 0) {
            showDialog(listProvinces);
        } else {
            Log.e(TAG, "数据加载中");
        }

    }

    /**
     * 编辑收货地址
     */
    private void editAddress(int id, String detailName, String receiverName, String receiverPhone) {
        // Sends the form and the current region fields as JSON in a PUT to the same URL that
        // addAddress posts to, with the edited id set; isDefault is always sent as 0. On code 200
        // the returned id is stored and the screen closes. Any other code or a network error
        // leaves the user on the page with no message.
        AdressEntity adressEntity = new AdressEntity();
        adressEntity.setId(id);
        adressEntity.setProvinceId(provinceId);
        adressEntity.setCityId(cityId);
        adressEntity.setCountyId(countyId);
        adressEntity.setCity(cityName);
        adressEntity.setCountry(countyName);
        adressEntity.setProvince(provinceName);
        adressEntity.setIsDefault(0);
        adressEntity.setDetail(detailName);
        adressEntity.setName(receiverName);
        adressEntity.setPhone(receiverPhone);
        String jsonData = gson.toJson(adressEntity);
        RequestBody body = RequestBody.create(JSON, jsonData);
        OkGo.<String>put(API.getInstance().addAdress()).tag(this).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e("", data);
                Adress adress = gson.fromJson(data, Adress.class);
                if (200 == adress.getCode()) {
                    receiveAddressId = adress.getData().getId();
                    backBuy(receiveAddressId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 增加收货地址
     */
    private void addAddress(String detailName, String receiverName, String receiverPhone) {
        // Builds the same body as editAddress but without an id and sends it by POST. The region
        // values are whatever the fields hold when the button is pressed.
        AdressEntity adressEntity = new AdressEntity();
        adressEntity.setProvinceId(provinceId);
        adressEntity.setCityId(cityId);
        adressEntity.setCountyId(countyId);
        adressEntity.setCity(cityName);
        adressEntity.setCountry(countyName);
        adressEntity.setProvince(provinceName);
        adressEntity.setIsDefault(0);
        adressEntity.setDetail(detailName);
        adressEntity.setName(receiverName);
        adressEntity.setPhone(receiverPhone);
        String jsonData = gson.toJson(adressEntity);
        RequestBody body = RequestBody.create(JSON, jsonData);
        Log.i(TAG, "addAddress request data: " + jsonData);
        OkGo.<String>post(API.getInstance().addAdress()).tag(this).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e("", data);
                Adress adress = gson.fromJson(data, Adress.class);
                if (200 == adress.getCode()) {
                    receiveAddressId = adress.getData().getId();
                    backBuy(receiveAddressId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }


    /**
     * 返回之前页面
     */
    private void backBuy(int id) {
        // Closes the screen after a successful save.
        finish();
    }

    /**
     * The title depends on fromType, so onCreate must set fromType before calling this.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tv_tietel = findViewById(R.id.tv_title);
        if (fromType.equals(TYPE_EDIT_ADDRESS)) {
            tv_tietel.setText("编辑收货地址");
        } else {
            tv_tietel.setText("添加收货地址");
        }
        relativeChooseAdaess = findViewById(R.id.relative_chooseAdaess);
        ed_adress = findViewById(R.id.ed_adress);
        ed_goodName = findViewById(R.id.ed_goodName);
        ed_goodPhoe = findViewById(R.id.ed_goodPhoe);
        btSureAdd = findViewById(R.id.bt_sureAdd);
        tv_city = findViewById(R.id.tv_city);
        gson = new Gson();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_sureAdd:
                addAdressContent();
                break;
            case R.id.relative_chooseAdaess:
                // Opens the dialog from the lists in memory when all three are non-empty.
                // Otherwise it fetches, and initJsonDatas opens the dialog when complete data
                // arrives.
                if (listProvinces != null && listProvinces.size() > 0 && listCity != null
                        && listCity.size() > 0 && listCounty != null && listCounty.size() > 0) {
                    showDialog(listProvinces);
                } else {
                    getCity();
                }

                break;
            case R.id.tv_cancel:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_confirm:

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }


                // When the province and city names are equal, the province is left out so the name
                // is not doubled: province "X", city "X" and county "Y" show "XY", not "XXY".
                // provinceName is always set here, because tv_confirm is reachable only after
                // showDialog has filled it.
                if (provinceName.equals(cityName)) {
                    tv_city.setText(cityName + countyName);
                } else {
                    tv_city.setText(provinceName + cityName + countyName);
                }

                break;
        }
    }

    /**
     * Sends only when all three text fields are non-empty. Otherwise the toast names the first
     * empty field in the order detail, receiver, phone; for example, an empty name and an empty
     * phone show only the receiver toast. The region selection is not checked here.
     */
    private void addAdressContent() {
        String detailName = ed_adress.getText().toString();
        String receiverName = ed_goodName.getText().toString();
        String receiverPhone = ed_goodPhoe.getText().toString();
        if (AppUtil.isNotEmpty(detailName) && AppUtil.isNotEmpty(receiverName) && AppUtil.isNotEmpty(receiverPhone)) {
            // In edit mode the edited id goes out by PUT; otherwise a new address is created by
            // POST.
            if (fromType.equals(TYPE_EDIT_ADDRESS)) {
                editAddress(id, detailName, receiverName, receiverPhone);
            } else {
                addAddress(detailName, receiverName, receiverPhone);
            }
        } else if (!AppUtil.isNotEmpty(detailName)) {//收货详细地址为空
            Toast.makeText(AddGoodAdressActivity.this, R.string.detailadresss, Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isNotEmpty(receiverName)) {//收货人为空
            Toast.makeText(AddGoodAdressActivity.this, R.string.shoujianren, Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isNotEmpty(receiverPhone)) {//收货人电话为空
            Toast.makeText(AddGoodAdressActivity.this, R.string.shoujianrenphone, Toast.LENGTH_SHORT).show();

        }

    }
}
