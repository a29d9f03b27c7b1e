/*
 * An Android screen for editing the signed-in user's profile. On creation it fetches the profile
 * and fills the editable fields. It also offers three dialogs: gender, a province/city/county
 * picker made of three linked wheel views, and an avatar source chooser (camera or gallery).
 * Picking an avatar uploads it at once, and the returned content id is kept in a field until the
 * confirm button sends the whole profile with a PUT. The wheel listeners write the chosen region
 * names into shared fields, which the dialog's confirm handler reads. Region lists come from
 * SharedPreferences, or from the server when the cache is empty, and are then cached.
 */
package com.elsadex.HotWheels.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.adress.City;
import com.elsadex.HotWheels.entity.adress.CityEntity;
import com.elsadex.HotWheels.entity.complaints.ImageCommit;
import com.elsadex.HotWheels.entity.complaints.ImageFile;
import com.elsadex.HotWheels.entity.my.UpdateUser;
import com.elsadex.HotWheels.entity.my.UpdateUserEntity;
import com.elsadex.HotWheels.entity.my.User;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.MyDialog;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.elsadex.HotWheels.utilsUi.CircleImageView;
import com.elsadex.HotWheels.utilsUi.getPhotoFromPhotoAlbum;
import com.elsadex.HotWheels.utilsUi.wheelView.IWheelViewSelectedListener;
import com.elsadex.HotWheels.utilsUi.wheelView.MyWheelView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

//修改用户绑定的页面
public class UserSetUpActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "UserSetUpActivity";
    private ImageView iv_backs;
    private TextView tv_choosesex;//性别
    private TextView tv_chooseregion;//地区
    private CircleImageView userHead;
    private EditText ed_nickname;//昵称
    private EditText ed_realname;//真实姓名
    private EditText ed_idCard;//身份证
    private EditText ed_address;//地址
    private Button button;//确定
    private RelativeLayout relative_adress;//城市选择
    private RelativeLayout relative_sex;//性别选择
    private MyWheelView wheelViewProvince;
    private MyWheelView wheelViewCity;
    private MyWheelView wheelViewCounty;
    private MyDialog dialog;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private Gson gson;
    private User.DataBean userBean;

    private String nickname;
    private String realname;
    /**
     * Holds the display text "男"/"女" after the profile loads, or "1"/"2" after a pick in the
     * gender dialog. It is only tested for emptiness before submitting; the number in sex is what
     * gets sent.
     */
    private String gender;
    private String id_card;
    private String avatar;
    private String address;
    private String stree;
    /**
     * 0 until set; 1 maps to "男" and 2 to "女", both when loading and when picking. commit sends
     * this value as the gender.
     */
    private int sex = 0;
    /**
     * Set from the avatar upload response and sent as the avatar string on submit. If no upload
     * has succeeded yet, it is still 0 and "0" is sent.
     */
    private int contentId;

    //城市选择
    private List<City.DataBean> cityPickerList;
    /**
     * Flat lists of every city and every county across all provinces, rebuilt by initJsonDatas on
     * each fetch.
     */
    private List<City.DataBean.ChildrenBeanX> cityList = new ArrayList<>();
    private List<City.DataBean.ChildrenBeanX.ChildrenBean> countyList = new ArrayList<>();
    /**
     * Province, city and county entities, each with an id, a parent id and a name. They are read
     * from SharedPreferences in onCreate, or replaced after a server fetch. The region dialog
     * opens only when all three are non-empty.
     */
    private List<CityEntity> listProvinces;
    private List<CityEntity> listCity;
    private List<CityEntity> listCounty;
    /**
     * Cities of the currently selected province and counties of the currently selected city. The
     * wheel listeners reassign them as the selection moves.
     */
    List<CityEntity> citysCorrectList;
    List<CityEntity> countysCorrectList;
    /**
     * Written by the wheel setup code and the wheel listeners, and read by the tv_confirm handler
     * to build choosedCity.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * Stays empty until a region is confirmed in the dialog. On submit it is prefixed to the
     * street text to form the address.
     */
    private String choosedCity = "";
    private MyDialog sexDialog;
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_cancelSex;
    private ImageCommit.DataBean uploadedImage;

    //图片选择的
    private static final int CAMERA_REQUEST_CODE = 0x10; //Activity requestCode
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x12;//动态请求相机权限的code

    /**
     * Set by goCamera below Android 10; on Android 7.0 and above it is a FileProvider content uri
     * for cameraSavePath, and below 7.0 a file uri.
     */
    private Uri uri;//拍照的uri，不是真实路径

    /**
     * Set by openCamera from a fresh MediaStore row; onActivityResult reads it back to find the
     * photo.
     */
    private Uri mCameraUri; //图片的uri,Android 10分区存储适配后的uri,区别于原生拍照uri的封装
    private MyDialog cameraDialog;
    private TextView tv_camera;
    private TextView tv_photoAlbum;
    /**
     * Assigned in initView (and restored in onCreate after a recreation), so goCamera and
     * onActivityResult must both read this same field for the written file and the uploaded file
     * to match.
     */
    private File cameraSavePath;//拍照后的图片保存路径 低于Android 10
    private TextView tv_cancelCar;
    /**
     * Requested together by getPermission; the Android 10+ camera path checks only CAMERA.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Evaluated once when the activity object is constructed, and used to choose between the
     * MediaStore and file-based camera paths.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; //是否是Android 10以上手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners attach to the views it
        // looks up. The saved-state restore must follow initView, because initView assigns a new
        // time-based cameraSavePath that has to be overwritten by the path the camera was actually
        // given.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_set_up);
        initView();
        initListener();
        // Recreated while the camera app was open: the photo goes where the camera was told.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
            mCameraUri = savedInstanceState.getParcelable("cameraUri");
            cameraSavePath = (File) savedInstanceState.getSerializable("cameraSavePath");
        }
        //判断省市区的数据是否存储了，如果存储了，直接读
        listProvinces = SharedPreferencesUtils.readProvince(this, "province");
        if (listProvinces != null && listProvinces.size() > 0) {
            Log.e("", "" + listProvinces.size());
        }
        listCity = SharedPreferencesUtils.readProvince(this, "city");
        if (listCity != null && listCity.size() > 0) {
            Log.e("", "" + listCity.size());
        }
        listCounty = SharedPreferencesUtils.readProvince(this, "county");
        if (listCounty != null && listCounty.size() > 0) {
            Log.e("", "" + listCounty.size());
        }

        // Sent last so gson and every view already exist when the response arrives.
        getUserMessage();
    }

    /**
     * GETs the profile, tagged with this activity, and parses it with gson. On code 200 with data
     * present, it copies each field into the matching member. Only non-empty values overwrite the
     * views. Any other code shows a failure toast, and network errors go only to the default
     * callback.
     */
    private void getUserMessage() {
        GetRequest<String> request = OkGo.<String>get(API.getInstance().getUserMessage()).tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.i(TAG, "getUserMessage：data + " + data);
                User user = gson.fromJson(data, User.class);
                if (200 == user.getCode()) {
                    userBean = user.getData();
                    if (userBean != null) {
                        String avatorUrl = userBean.getAvatarUrl();
                        nickname = userBean.getNickname();
                        realname = userBean.getRealname();
                        sex = userBean.getGender();
                        id_card = userBean.getIdCard();
                        address = userBean.getAddress();
                        if (AppUtil.isNotEmpty(avatorUrl)) {
                            Glide.with(UserSetUpActivity.this)
                                    .load(avatorUrl)
                                    .into(userHead);
                        }
                        if (AppUtil.isNotEmpty(nickname)) {
                            ed_nickname.setText(nickname);
                        }
                        if (AppUtil.isNotEmpty(realname)) {
                            ed_realname.setText(realname);
                        }
                        if (AppUtil.isNotEmpty(id_card)) {
                            ed_idCard.setText(id_card);
                        }
                        // Example: a server gender of 2 gives gender "女" and shows 女. A value of 0
                        // leaves gender empty, which blocks submit until a gender is picked.
                        if (sex == 1) {
                            gender = "男";
                            tv_choosesex.setText("男");
                        } else if (sex == 2) {
                            gender = "女";
                            tv_choosesex.setText("女");
                        } else {
                            gender = "";
                            tv_choosesex.setText("");

                        }
                        if (AppUtil.isNotEmpty(address)) {
                            ed_address.setText(address);
                        }
                    }
                } else {
                    Toast.makeText(UserSetUpActivity.this, R.string.getfailed, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Only the five views of the main layout are registered here; the views of each dialog are
     * registered when that dialog is inflated.
     */
    private void initListener() {
        iv_backs.setOnClickListener(this);
        relative_adress.setOnClickListener(this);
        button.setOnClickListener(this);
        relative_sex.setOnClickListener(this);
        userHead.setOnClickListener(this);
    }

    private void initView() {
        gson = new Gson();
        iv_backs = findViewById(R.id.iv_back);
        relative_adress = findViewById(R.id.relative_adress);
        relative_sex = findViewById(R.id.relative_sex);
        tv_choosesex = findViewById(R.id.tv_choosesex);
        tv_chooseregion = findViewById(R.id.tv_chooseregion);
        userHead = findViewById(R.id.userHead);
        ed_nickname = findViewById(R.id.ed_nickname);
        ed_realname = findViewById(R.id.ed_realname);
        ed_idCard = findViewById(R.id.ed_idCard);
        ed_address = findViewById(R.id.ed_address);
        button = findViewById(R.id.bt_sure);
        // Named by the current time in milliseconds under the external storage root, so each
        // activity instance gets a fresh file name.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onClick(View view) {
        // One handler serves the main layout and all three dialogs, dispatching on view id. Dialog
        // ids only arrive after the matching show method has registered them.
        switch (view.getId()) {
            case R.id.userHead://用户头像
                showCameraDialog();
                break;
            case R.id.iv_back://退出界面
                finish();
                break;
            case R.id.bt_sure://修改
                // Uses the id from the last successful avatar upload, not the image itself.
                avatar = String.valueOf(contentId);
                nickname = ed_nickname.getText().toString();
                realname = ed_realname.getText().toString();
                id_card = ed_idCard.getText().toString();
                stree = ed_address.getText().toString();
                // Example: with choosedCity "AB" and street text "12 Road", address becomes "AB12
                // Road". If no region was confirmed, the address is just the street text.
                address = choosedCity + ed_address.getText().toString();
                // Only nickname and gender gate the submit. When either is missing, the toast
                // names the first empty field among nickname, real name and gender.
                if (AppUtil.isNotEmpty(nickname) && AppUtil.isNotEmpty(gender)) {
                    commit();//提交修改
                } else {
                    if (AppUtil.isEmpty(nickname)) {
                        ToastUtils.shortMsg("用户名不可为空");
                    } else if (AppUtil.isEmpty(realname)) {
                        ToastUtils.shortMsg("真实姓名不可为空");
                    } else if (AppUtil.isEmpty(gender)) {
                        ToastUtils.shortMsg("性别不可为空");
                    }
                }
                break;
            case R.id.relative_adress://城市选择
                //城市选择
                if (listProvinces != null && listProvinces.size() > 0 && listCity != null && listCity.size() > 0 && listCounty != null && listCounty.size() > 0) {
                    showDialog(listProvinces);
                } else {
                    getCity();
                }
                break;
            case R.id.relative_sex://性别选择
                // The region dialog is closed first, and a second tap on the row while the gender
                // dialog shows closes it instead of opening another.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (sexDialog != null && sexDialog.isShowing()) {
                    sexDialog.dismiss();
                } else {
                    showSexDialog();
                }
                break;
            case R.id.tv_camera://拍照
                // On Android 10+ only the camera permission is checked. Below that, camera and
                // storage are checked together through EasyPermissions. The chooser dialog closes
                // right after either way.
                if (isAndroidQ) {
                    checkPermissionAndCamera();
                } else {
                    getPermission();
                }
                if (cameraDialog != null && cameraDialog.isShowing()) cameraDialog.dismiss();
                break;
            case R.id.tv_photoAlbum://相册

                goPhotoAlbum();
                if (cameraDialog != null && cameraDialog.isShowing()) cameraDialog.dismiss();
                break;
            case R.id.tv_cancelCar://取消拍照的dialog
                if (cameraDialog != null && cameraDialog.isShowing()) cameraDialog.dismiss();
                break;
            case R.id.tv_cancel:
                if (sexDialog != null && sexDialog.isShowing()) sexDialog.dismiss();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (sexDialog != null && sexDialog.isShowing()) sexDialog.dismiss();
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                // Example: province "X", city "X", county "Y" gives "XY"; province "P", city "C",
                // county "Y" gives "PCY". provinceName is already set because showDialog assigns
                // it before this button can be pressed.
                if (provinceName.equals(cityName)) {//如果选中的省和市是一样的，只需要显示市的就好
                    choosedCity = cityName + countyName;
                    tv_chooseregion.setText(choosedCity);
                } else {
                    choosedCity = provinceName + cityName + countyName;
                    tv_chooseregion.setText(choosedCity);
                }
                break;
            case R.id.tv_man:
                // gender becomes "1" here, not "男", but the submit check only needs it to be
                // non-empty.
                tv_choosesex.setText("男");
                sex = 1;
                gender = String.valueOf(sex);
                if (sexDialog != null && sexDialog.isShowing()) sexDialog.dismiss();
                break;
            case R.id.tv_woman:
                tv_choosesex.setText("女");
                sex = 2;
                gender = String.valueOf(sex);
                if (sexDialog != null && sexDialog.isShowing()) sexDialog.dismiss();
                break;
            case R.id.tv_cancelSex:
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (sexDialog != null && sexDialog.isShowing()) sexDialog.dismiss();
                break;

        }
    }

    /**
     * A file-scheme uri maps straight to its path. A content-scheme uri is copied into the
     * external cache directory under its display name, prefixed by a random number from 1000 to
     * 2000. Any other scheme, an empty cursor or an IOException returns null, which the caller
     * treats as a failed pick. android.os.FileUtils.copy exists only from API 29, matching the
     * Android 10+ branch that calls this.
     */
    public File uriToFileApiQ(Uri uri) {
        File file = null;
        Log.i(TAG, "uri.getScheme():" + uri.getScheme());
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));

                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    // Example: Math.random() of 0.25 gives round(1.25 × 1000) = 1250, so "IMG.jpg"
                    // is copied to "1250IMG.jpg".
                    File cache = new File(getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);

                    FileUtils.copy(is, fos);
                    file = cache;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, " exception :" + e.toString());
                }
            }
            cursor.close();
        }
        return file;
    }

    //提交修改内容
    private void commit() {
        // Serializes the edited fields to JSON and PUTs them, tagged with this activity. A 200
        // code shows success and closes the screen; any other code shows a failure toast. Network
        // errors go only to the default callback, so the screen stays open with no message.
        UpdateUser bean = new UpdateUser();
        bean.setAddress(address);
        // The numeric sex is sent, not the gender string.
        bean.setGender(sex);
        bean.setRealname(realname);
        bean.setIdCard(id_card);
        bean.setNickname(nickname);
        bean.setAvatar(avatar);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(JSON, json);

        PutRequest<String> request = OkGo.<String>put(API.getInstance().updateUser())
                .tag(this)
                .upRequestBody(requestBody);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                UpdateUserEntity user = gson.fromJson(data, UpdateUserEntity.class);
                int code = user.getCode();
                if (200 == code) {
                    ToastUtils.shortMsg("修改成功");
                    finish();
                } else {
                    ToastUtils.shortMsg("修改失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Only CAMERA is checked. If it is granted, this picks the MediaStore or file-based camera
     * path. If not, it asks for the permission with code 0x12, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermissionAndCamera() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (isAndroidQ) {
                openCamera();
            } else {
                goCamera();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    //android 10以上调用系统相机并保存到相册
    private void openCamera() {
        // Inserts an empty MediaStore row to get a content uri, and hands that uri to the camera
        // with write permission. Nothing launches if no camera activity resolves or the insert
        // returns null. onActivityResult later reads mCameraUri to show and upload the photo.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //这里表明要激活相机的Activity，看源码该字符串值等于
        //	MediaStore.ACTION_IMAGE_CAPTURE="android.media.action.IMAGE_CAPTURE"
        if (intent.resolveActivity(getPackageManager()) != null) {
            //创建一个Uri
            mCameraUri = createImageUri();
            if (mCameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //这里要告诉系统相机把获取的相片放在哪里
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        }
    }

    //取得相机、相册权限
    private void getPermission() {
        // Request code 1 goes through EasyPermissions. The string argument is the explanation
        // shown when the permissions were refused before.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //有权限  用户已经同意过授权
            if (isAndroidQ) {
                openCamera();
            } else {
                goCamera();
            }
        } else {
            //第二个参数是被拒绝后再次申请该权限的解释
            //第三个参数是请求码
            //第四个参数是要申请的权限
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    //低于Android 10调用系统相机并保存到相册
    private void goCamera() {
        // Below Android 10 the camera writes into cameraSavePath, and onActivityResult reads that
        // same file back. On Android 7.0 and above this goes through the app's FileProvider
        // authority, with a read grant on the intent; older versions use a plain file uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建一个Uri
        if (isAndroidQ) {
            uri = createImageUri();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果运行在7.0及以上系统，则使用FileProvider共享文件,FileProvider是ContentProvider的子类
                // getPackageName() + ".fileprovider"指定要与AndroidManifest.xml文件中provider的authorities属性值
                uri = FileProvider.getUriForFile(UserSetUpActivity.this, getPackageName() + ".fileprovider", cameraSavePath);
                //这样会将URI临时授权给接收该意图的应用程序
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(cameraSavePath);
            }
        }
        //这里要告诉系统相机把获取的相片放在哪里
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);


    }

    /**
     * Create a file Uri for saving an image
     */
    //android 10以上通过内容提供器的方式创建一个Uri
    private Uri createImageUri() {
        // Uses the external image collection when storage is mounted and the internal one
        // otherwise. insert can return null, which openCamera checks.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    //通过相册方式获取图片
    private void goPhotoAlbum() {
        // Request code 2 is matched in onActivityResult, which resolves the picked uri to a file
        // path before uploading.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the permission result to EasyPermissions, which dispatches to this activity as its
        // receiver.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Inflates a new view and creates a new dialog on every call, and registers its three text
     * views with this activity's onClick. The dialog is sized to the display width and height. The
     * fullscreen flag and FILL_PARENT layout are set on the activity's own window, not the
     * dialog's.
     */
    private void showCameraDialog() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.cameradialog_layout, null);
        tv_camera = viewDialog.findViewById(R.id.tv_camera);
        tv_photoAlbum = viewDialog.findViewById(R.id.tv_photoAlbum);
        tv_cancelCar = viewDialog.findViewById(R.id.tv_cancelCar);
        tv_camera.setOnClickListener(this);
        tv_photoAlbum.setOnClickListener(this);
        tv_cancelCar.setOnClickListener(this);
        //通过new的方式创建
        cameraDialog = new MyDialog(this, 0, 0, viewDialog, R.style.MyDialog);
        cameraDialog.setCancelable(true);
        cameraDialog.show();

        //获取屏幕的宽和高
        Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = cameraDialog.getWindow().getAttributes();  //获取对话框当前的参数值

        Window dialogWindow = this.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        p.width = d.getWidth();
        p.height = d.getHeight();
        cameraDialog.getWindow().setAttributes(p);        //设置生效

    }

    //获取所有的城市
    private void getCity() {
        // On code 200 with a non-empty list, initJsonDatas caches the data and opens the picker. A
        // non-200 code shows an address error toast; network errors only reach the default
        // callback.
        GetRequest<String> request = OkGo.<String>get(API.getInstance().getCity()).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e("AddGoodAdressActivity", data);
                City city = gson.fromJson(data, City.class);
                int code = city.getCode();
                if (200 == code) {
                    cityPickerList = city.getData();
                    if (cityPickerList != null && cityPickerList.size() > 0) {
                        initJsonDatas(cityPickerList);
                    }
                } else {
                    Toast.makeText(UserSetUpActivity.this, R.string.adressError, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Flattens the province tree into city and county lists, then turns each level into CityEntity
     * items holding the parent id, id and label. Each non-empty level is stored in
     * SharedPreferences. The in-memory lists are replaced even when empty, and the picker opens
     * only when all three levels have entries.
     */
    private void initJsonDatas(List<City.DataBean> cityBeanList) {
        List<City.DataBean.ChildrenBeanX> cityChildren;
        List<City.DataBean.ChildrenBeanX.ChildrenBean> countyChildren;

        // cityList and countyList are fields, emptied here so that each fetch fills them once.
        // They end up as flat lists of every city and every county across all provinces; a
        // province or city without children adds nothing.
        cityList.clear();
        countyList.clear();
        // A province or city whose children are null adds nothing; an empty city list is skipped
        // too.
        for (int i = 0; i < cityBeanList.size(); i++) {//遍历省份
            ArrayList<City.DataBean.ChildrenBeanX.ChildrenBean> countyCityList = new ArrayList<>(); //该省的所有县集合
            //添加市
            cityChildren = cityBeanList.get(i).getChildren();
            //遍历市
            if (cityChildren != null && cityChildren.size() > 0) {
                cityList.addAll(cityChildren);
                for (int j = 0; j < cityChildren.size(); j++) {
                    ArrayList<City.DataBean.ChildrenBeanX.ChildrenBean> countyValue = new ArrayList<>();
                    countyChildren = cityChildren.get(j).getChildren();
                    if (countyChildren != null) {
                        countyList.addAll(countyChildren);
                    }
                }
            }
        }

        Log.e("", "" + cityBeanList.size());
        Log.e("", "" + cityList.size());
        Log.e("", "" + countyList.size());
        //先储存省级城市
        List<CityEntity> provinceEntities = new ArrayList<>();
        // Example: one province with 3 cities of 2 counties each gives 1 province entity, 3 city
        // entities and 6 county entities.
        for (int i = 0; i < cityBeanList.size(); i++) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setParentId(cityBeanList.get(i).getParentId());
            cityEntity.setId(cityBeanList.get(i).getId());
            cityEntity.setName(cityBeanList.get(i).getLabel());
            provinceEntities.add(cityEntity);
        }
        Log.e("", "" + provinceEntities.size());
        if (provinceEntities.size() > 0) {
            SharedPreferencesUtils.storageProvince(this, provinceEntities);
        }
        //再储存市级城市
        List<CityEntity> cityEntities = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setParentId(cityList.get(i).getParentId());
            cityEntity.setId(cityList.get(i).getId());
            cityEntity.setName(cityList.get(i).getLabel());
            cityEntities.add(cityEntity);
        }
        Log.e("", "" + cityEntities.size());
        if (cityEntities.size() > 0) {
            SharedPreferencesUtils.storageCity(this, cityEntities);
        }
        //最后储存县级城市
        List<CityEntity> countyEntities = new ArrayList<>();
        for (int i = 0; i < countyList.size(); i++) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setParentId(countyList.get(i).getParentId());
            cityEntity.setId(countyList.get(i).getId());
            cityEntity.setName(countyList.get(i).getLabel());
            countyEntities.add(cityEntity);
        }
        Log.e("", "" + countyEntities.size());
        if (countyEntities.size() > 0) {
            SharedPreferencesUtils.storageCounty(this, countyEntities);
        }
        // Assigned after storing, so later taps on the region row skip the network when all three
        // are non-empty.
        listProvinces = provinceEntities;
        listCity = cityEntities;
        listCounty = countyEntities;
        if (provinceEntities.size() > 0 && cityEntities.size() > 0 && countyEntities.size() > 0) {
            showDialog(provinceEntities);
        } else {
            Log.e(TAG, "数据加载中");
        }

    }

    /**
     * Same construction as the camera chooser. tv_man, tv_woman and tv_cancelSex are rebound to
     * the new dialog's views on each call.
     */
    private void showSexDialog() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.choosedsexdialog_layout, null);
        tv_man = viewDialog.findViewById(R.id.tv_man);
        tv_woman = viewDialog.findViewById(R.id.tv_woman);
        tv_cancelSex = viewDialog.findViewById(R.id.tv_cancelSex);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_cancelSex.setOnClickListener(this);
        //通过new的方式创建
        sexDialog = new MyDialog(this, 0, 0, viewDialog, R.style.MyDialog);
        sexDialog.setCancelable(true);
        sexDialog.show();

        //获取屏幕的宽和高
        Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = sexDialog.getWindow().getAttributes();  //获取对话框当前的参数值

        Window dialogWindow = this.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        p.width = d.getWidth();
        p.height = d.getHeight();
        sexDialog.getWindow().setAttributes(p);        //设置生效

    }

    /**
     * Fills the province wheel and preselects index 0. It then derives that province's cities and
     * the first city's counties, so provinceName, cityName and countyName are set before the
     * dialog shows. The listeners installed here and in setCityWheelView keep the three wheels and
     * those fields in step as the user scrolls.
     */
    private void showDialog(final List<CityEntity> listProvinces) {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.seledadressdialog_layout, null);
        wheelViewProvince = viewDialog.findViewById(R.id.wheelViewProvince);
        wheelViewCity = viewDialog.findViewById(R.id.wheelViewCity);
        wheelViewCounty = viewDialog.findViewById(R.id.wheelViewCounty);
        tv_cancel = viewDialog.findViewById(R.id.tv_cancel);
        tv_confirm = viewDialog.findViewById(R.id.tv_confirm);
        //遍历取出省份的名称
        List<String> provinceList = new ArrayList<String>();
        for (int i = 0; i < listProvinces.size(); i++) {
            provinceList.add(listProvinces.get(i).getName());
        }
        wheelViewProvince.setDataWithSelectedItemIndex(provinceList, 0);
        //先读取第一个省的ID
        int parent = listProvinces.get(0).getParentId();
        provinceName = listProvinces.get(0).getName();
        // The id is resolved through SharedPreferencesUtils.getCityId from the name and the parent
        // id, rather than read from the entity directly.
        provinceId = SharedPreferencesUtils.getCityId(provinceName, parent, listProvinces);
        Log.e(TAG, "" + parent);
        Log.e(TAG, "" + provinceName);
        Log.e(TAG, "" + provinceId);
        // clear() also empties the list object that an earlier wheel listener may still hold,
        // before the field is pointed at a new list.
        if (citysCorrectList != null) {
            citysCorrectList.clear();
            citysCorrectList = new ArrayList<>();
        } else {
            citysCorrectList = new ArrayList<>();
        }
        citysCorrectList = SharedPreferencesUtils.getCityList(provinceId, listCity);
        //遍历取出第一个城市的列表数据
        List<String> cityList = new ArrayList<String>();
        for (int i = 0; i < citysCorrectList.size(); i++) {
            cityList.add(citysCorrectList.get(i).getName());
        }
        // If the province has no cities, the city wheel and cityName/cityId keep their earlier
        // values.
        if (cityList.size() > 0) {
            wheelViewCity.setDataWithSelectedItemIndex(cityList, 0);
            //获取该城市的ID
            int cityParentId = citysCorrectList.get(0).getParentId();
            Log.e("", "" + cityParentId);
            cityName = citysCorrectList.get(0).getName();
            Log.e(TAG, cityName);
            cityId = SharedPreferencesUtils.getCityId(cityName, cityParentId, citysCorrectList);
            Log.e(TAG, "" + cityId);
        }
        if (countysCorrectList != null) {
            countysCorrectList.clear();
            countysCorrectList = new ArrayList<>();
        } else {
            countysCorrectList = new ArrayList<>();
        }
        Log.e("", "" + listCounty.size());
        // Counties are filtered from the full county list by the selected city id.
        countysCorrectList = SharedPreferencesUtils.getCountyList(cityId, listCounty);
        //遍历县级城市
        List<String> countyList = new ArrayList<String>();
        for (int i = 0; i < countysCorrectList.size(); i++) {
            countyList.add(countysCorrectList.get(i).getName());
        }
        if (countyList.size() > 0) {
            wheelViewCounty.setDataWithSelectedItemIndex(countyList, 0);
            //获取该县的ID
            int countyParentId = countysCorrectList.get(0).getParentId();
            Log.e("", "" + countyParentId);
            countyName = countysCorrectList.get(0).getName();
            Log.e(TAG, countyName);
            countyId = SharedPreferencesUtils.getCityId(countyName, countyParentId, countysCorrectList);
            Log.e(TAG, "" + countyId);
        }


        // position indexes both the wheel data and listProvinces, which line up because
        // provinceList was built from listProvinces in order.
        wheelViewProvince.setWheelViewSelectedListener(new IWheelViewSelectedListener() {
            @Override
            public void wheelViewSelectedChanged(MyWheelView wheelview, List<String> data, int position) {
                //获取省份的ID
                int parentProvinceId = listProvinces.get(position).getParentId();
                provinceName = data.get(position);
                provinceId = SharedPreferencesUtils.getCityId(provinceName, parentProvinceId, listProvinces);
                if (citysCorrectList != null) {
                    citysCorrectList.clear();
                    citysCorrectList = new ArrayList<>();
                } else {
                    citysCorrectList = new ArrayList<>();
                }
                citysCorrectList = SharedPreferencesUtils.getCityList(provinceId, listCity);
                Log.e(TAG, "" + citysCorrectList.size());
                // A province without cities leaves the city and county wheels unchanged.
                if (citysCorrectList != null && citysCorrectList.size() > 0) {
                    setCityWheelView(citysCorrectList, provinceId);
                }
            }
        });
        // Repeats the first city and county selection and installs the city listener, which the
        // code above does not do.
        setCityWheelView(citysCorrectList, provinceId);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        //通过new的方式创建
        dialog = new MyDialog(this, 0, 0, viewDialog, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.show();

        //获取屏幕的宽和高
        Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        Window dialogWindow = this.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        p.width = d.getWidth();
        p.height = d.getHeight();
        dialog.getWindow().setAttributes(p);        //设置生效

    }

    /**
     * Shows the given cities and selects the first. It recomputes that city's counties and refills
     * the county wheel, then installs a city listener that does the same for whichever city is
     * scrolled to. parntId is the province id, captured for the listener's lookup.
     */
    private void setCityWheelView(final List<CityEntity> citysCorrectList, final int parntId) {
        List<String> cityList = new ArrayList<String>();
        for (int i = 0; i < citysCorrectList.size(); i++) {
            cityList.add(citysCorrectList.get(i).getName());
        }
        Log.e(TAG, "" + cityList.size());
        if (cityList.size() > 0) {
            wheelViewCity.setDataWithSelectedItemIndex(cityList, 0);
            //获取该城市的ID
            int cityParentId = citysCorrectList.get(0).getParentId();
            Log.e("", "" + cityParentId);
            cityName = citysCorrectList.get(0).getName();
            Log.e(TAG, cityName);
            cityId = SharedPreferencesUtils.getCityId(cityName, cityParentId, citysCorrectList);
            Log.e(TAG, "" + cityId);
            Log.e(TAG, "" + citysCorrectList.size());
            //刷新显示县城的数据
            if (countysCorrectList != null) {
                countysCorrectList.clear();
                countysCorrectList = new ArrayList<>();
            } else {
                countysCorrectList = new ArrayList<>();
            }
            countysCorrectList = SharedPreferencesUtils.getCountyList(cityId, listCounty);
            //遍历县级城市
            setCountyWheelView(countysCorrectList, cityId);
            wheelViewCity.setWheelViewSelectedListener(new IWheelViewSelectedListener() {
                @Override
                public void wheelViewSelectedChanged(MyWheelView wheelview, List<String> data, int position) {
                    Log.e("", "" + position);
                    cityName = data.get(position);
                    // The lookup passes the captured province id as the parent, while the initial
                    // selection above uses the first city's own parent id.
                    cityId = SharedPreferencesUtils.getCityId(cityName, parntId, citysCorrectList);
                    Log.e(TAG, "" + cityName);
                    Log.e(TAG, "" + cityId);
                    //刷新显示县城的数据
                    if (countysCorrectList != null) {
                        countysCorrectList.clear();
                        countysCorrectList = new ArrayList<>();
                    } else {
                        countysCorrectList = new ArrayList<>();
                    }
                    Log.e("", "" + listCounty.size());
                    countysCorrectList = SharedPreferencesUtils.getCountyList(cityId, listCounty);
                    Log.e(TAG, "" + countysCorrectList.size());
                    // A city without counties leaves the county wheel and countyName as they were.
                    if (countysCorrectList != null && countysCorrectList.size() > 0) {
                        setCountyWheelView(countysCorrectList, cityId);
                    }
                }
            });
        }
    }

    /**
     * 设置县
     *
     * @param listCountys
     */
    private void setCountyWheelView(final List<CityEntity> listCountys, final int cityId) {
        // Shows the counties and selects the first, setting countyName and countyId. The listener
        // then updates both on scroll, using the captured city id as the parent for the id lookup.
        List<String> countyList = new ArrayList<String>();
        for (int i = 0; i < listCountys.size(); i++) {
            countyList.add(listCountys.get(i).getName());
        }
        Log.e(TAG, "" + countyList.size());
        if (countyList.size() > 0) {
            wheelViewCounty.setDataWithSelectedItemIndex(countyList, 0);
            //获取该县的ID
            int countyParentId = listCountys.get(0).getParentId();
            Log.e("", "" + countyParentId);
            countyName = listCountys.get(0).getName();
            Log.e(TAG, countyName);
            countyId = SharedPreferencesUtils.getCityId(countyName, countyParentId, listCountys);
            Log.e(TAG, "" + countyId);
            Log.e(TAG, "" + listCountys.size());

            wheelViewCounty.setWheelViewSelectedListener(new IWheelViewSelectedListener() {
                @Override
                public void wheelViewSelectedChanged(MyWheelView wheelview, List<String> data, int position) {
                    Log.e("", "" + position);
                    countyName = data.get(position);
                    countyId = SharedPreferencesUtils.getCityId(countyName, cityId, listCountys);
                    Log.e(TAG, "" + cityId);
                    Log.e(TAG, "" + countyName);
                    Log.e(TAG, "" + countyId);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera branch on Android 10+ copies the MediaStore photo into a cache file and
        // uploads that file; path stays empty, so the path-based block below is skipped. Below
        // Android 10 it uploads by file path instead. A result code other than RESULT_OK on any
        // request is ignored.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            String path = "";
            if (isAndroidQ) {
                if (mCameraUri != null) {
                    userHead.setImageURI(mCameraUri);
                }
                // mCameraUri outlives a recreation (onSaveInstanceState). A photo that can't be
                // copied is not uploaded.
                File photo = uriToFileApiQ(mCameraUri);
                if (photo != null) {
                    commitImage(photo);
                } else {
                    ToastUtils.shortMsg("请重新选择图片");
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On Android 7.0 and above, uri is a content uri with no usable file path, so
                    // the saved file itself is used.
                    path = String.valueOf(cameraSavePath);
                } else {
                    path = uri.getEncodedPath();
                }
            }
            Log.d(TAG, "拍照返回图片路径:" + path);
            //获取拍照后图片
            if (AppUtil.isNotEmpty(path)) {
                Glide.with(this)
                        .load(path)
                        .into(userHead);
                commitImage(path);
            }


        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Converts the picked content uri to a file path; an empty result means nothing is
            // shown or uploaded.
            String imgPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            if (AppUtil.isNotEmpty(imgPath)) {
                Log.d(TAG, "拍照返回图片路径:" + imgPath);
                //获取相册选择后图片
                Glide.with(this)
                        .load(imgPath)
                        .into(userHead);
                commitImage(imgPath);
            }
        } else if (requestCode == PERMISSION_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            //为了获取到API 28以上的图片路径，添加RESULT_OK限定
            String imgPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            if (AppUtil.isNotEmpty(imgPath)) {
                Log.d(TAG, "拍照返回图片路径:" + imgPath);
                //获取相册选择后裁剪的图片
                Glide.with(this)
                        .load(imgPath)
                        .into(userHead);
                commitImage(imgPath);
            }
        }
        // Called after the local handling, so the superclass sees every result too.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These three keys are what onCreate reads back, so the camera result can still be found
        // after the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
        outState.putParcelable("cameraUri", mCameraUri);
        outState.putSerializable("cameraSavePath", cameraSavePath);
    }

    /**
     * Sends the photo as a multipart PUT part named "file". On code 200 it stores the returned
     * content id, which the next submit sends as the avatar. Any other code asks the user to pick
     * again, and network errors reach only the default callback.
     */
    private void commitImage(final File photo) {
        PutRequest<String> request = OkGo.<String>put(API.getInstance().updateAvatar())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("file", photo)
                .isMultipart(true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e(TAG, "conmit File :data:" + data);
                ImageCommit commit = gson.fromJson(data, ImageCommit.class);
                int code = commit.getCode();
                if (200 == code) {
                    uploadedImage = commit.getData();
                    if (uploadedImage != null) {
                        contentId = uploadedImage.getContentId();
                    }
                } else {
                    ToastUtils.shortMsg("请重新选择图片");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Path-based twin of the File overload. It wraps the path in a File and uploads it the same
     * way, updating contentId on a 200 response.
     */
    private void commitImage(String path) {
        ImageFile bean = new ImageFile();
        bean.setFile(path);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(JSON, json);
        // The upload sends the file read from this path; a path that does not exist fails in the
        // request, not here.
        File file = new File(path);
        PutRequest<String> request = OkGo.<String>put(API.getInstance().updateAvatar())
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("file", file)
                .isMultipart(true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = String.valueOf(response.body());
                Log.e(TAG, data);
                ImageCommit commit = gson.fromJson(data, ImageCommit.class);
                int code = commit.getCode();
                if (200 == code) {
                    uploadedImage = commit.getData();
                    if (uploadedImage != null) {
                        contentId = uploadedImage.getContentId();
                    }
                } else {
                    ToastUtils.shortMsg("请重新选择图片");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

}
