/*
 * Collects one complaint (a type, a phone number, free text and an optional photo) and posts it to
 * the server as JSON. onCreate loads the complaint types, and setList turns them into
 * typeEntityList. The wheel dialog from showDialog writes the chosen type into value and typeName.
 * A photo from the camera or the album is uploaded as soon as onActivityResult receives it, and
 * the returned contentId is kept for the later submit. The bt_commit click checks the three inputs
 * and calls setCommit, which sends value, phone, content and contentId together. uri and
 * cameraSavePath tie the camera launch to its result and are saved across recreation.
 */
package com.elsadex.HotWheels.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.complaints.Complaint;
import com.elsadex.HotWheels.entity.complaints.ComplaintEntity;
import com.elsadex.HotWheels.entity.complaints.ComplaintsType;
import com.elsadex.HotWheels.entity.complaints.ImageCommit;
import com.elsadex.HotWheels.entity.complaints.ImageFile;
import com.elsadex.HotWheels.entity.complaints.TypeEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.MyDialog;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.elsadex.HotWheels.utilsUi.getPhotoFromPhotoAlbum;
import com.elsadex.HotWheels.utilsUi.wheelView.IWheelViewSelectedListener;
import com.elsadex.HotWheels.utilsUi.wheelView.MyWheelView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 投诉建议
 *
 */
public class ComplaintAdviceActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = ComplaintAdviceActivity.class.getSimpleName();
    private ImageView iv_complaint;
    private EditText ed_phone, ed_textConeten;
    /**
     * value holds the selected type's value string: setCommit parses it into the complaint type,
     * and submission is refused while it is empty.
     */
    private String phone, content, value;
    private Button bt_commit;
    private RelativeLayout relative_choose;
    private Gson gson;
    private ImageView ivBack;
    private TextView tv_tietle, tv_typeName;
    /**
     * Holds the raw type list from the last successful getType call; it stays null until then.
     */
    private List<ComplaintsType.DataBean> dataBeanList;
    /**
     * Holds the types in server order, so wheel index i always matches typeEntityList.get(i); the
     * relative_choose click refuses to open the picker while this is null or empty.
     */
    private List<TypeEntity> typeEntityList;

    private TextView tv_cancel, tv_confirm;
    private MyWheelView wheelViewType;

    private String type, typeName;
    private MyDialog dialog;
    /**
     * Holds the id that the image upload returns, which is sent as sourceId; it stays 0 until an
     * upload succeeds, so a complaint without a photo is sent with sourceId 0.
     */
    private int contentId;
    private ImageCommit.DataBean uploadedImage;

    private MyDialog cameraDialog;
    private TextView tv_camera, tv_photoAlbum, tv_cancelCar;
    // 拍照保存图片的Uri
    private Uri uri;
    // 拍照保存图片的文件
    private File cameraSavePath;
    /**
     * Request code for both camera paths; the album pick uses the literal 2 instead.
     */
    private static final int CAMERA_REQUEST_CODE = 16;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;
    /**
     * hasPermissions in getPermission needs both of these to be granted before the camera can
     * open.
     */
    private String[] permissions = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * On API 29 and above the camera writes into a MediaStore row instead of into cameraSavePath.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_advice);
        initView();
        initListener();
        // Recreated while the camera app was open: the photo goes where the camera was told.
        if (savedInstanceState != null) {
            // Must run after initView, which has just made a new timestamped cameraSavePath;
            // restoring here makes onActivityResult read the file the camera was actually given.
            uri = savedInstanceState.getParcelable("uri");
            cameraSavePath = (File) savedInstanceState.getSerializable("cameraSavePath");
        }
        // Runs last because its callback parses the response with the gson that initView creates.
        getType();
    }

    /**
     * Asynchronous GET of the complaint types; only code 200 with at least one entry fills
     * typeEntityList, and any other outcome leaves the picker empty.
     */
    private void getType() {
        OkGo.<String>get(API.getInstance().getComplaintsType())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Log.e(TAG, body);
                        ComplaintsType complaint = gson.fromJson(body, ComplaintsType.class);
                        if (200 == complaint.getCode()) {
                            dataBeanList = complaint.getData();
                            if (null != dataBeanList && dataBeanList.size() > 0) {
                                setList(dataBeanList);
                            } else {
                                Log.e(TAG, "无选择类型");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Copies each entry's dictId, label and value into a TypeEntity in the same order, replacing
     * any earlier list.
     */
    private void setList(List<ComplaintsType.DataBean> data) {
        typeEntityList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TypeEntity entity = new TypeEntity();
            entity.setId(data.get(i).getDictId());
            entity.setName(data.get(i).getLabel());
            entity.setValue(data.get(i).getValue());
            typeEntityList.add(entity);
        }
    }

    /**
     * Every listener is this activity, so onClick dispatches by view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        relative_choose.setOnClickListener(this);
        iv_complaint.setOnClickListener(this);
    }

    /**
     * Inflates a new view on every call and rebinds its three options to onClick, then stretches
     * the dialog to the full display width and height.
     */
    private void showCameraDialog() {
        View mView = LayoutInflater.from(ComplaintAdviceActivity.this).inflate(R.layout.cameradialog_layout, null);
        tv_camera = mView.findViewById(R.id.tv_camera);
        tv_photoAlbum = mView.findViewById(R.id.tv_photoAlbum);
        tv_cancelCar = mView.findViewById(R.id.tv_cancelCar);
        tv_camera.setOnClickListener(this);
        tv_photoAlbum.setOnClickListener(this);
        tv_cancelCar.setOnClickListener(this);
        cameraDialog = new MyDialog(this, 0, 0, mView, R.style.MyDialog);
        cameraDialog.setCancelable(true);
        cameraDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = cameraDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight(); //高度设置为屏幕
        cameraDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * 上传图片文件
     */
    private void commitImage(File file) {
        // Multipart POST with the file under the field name "file".
        PostRequest<String> post = OkGo.<String>post(API.getInstance().commitImage())
                .headers("Content-Type", "multipart/form-data")
                .params("file", file)
                .isMultipart(true);

        // The upload is asynchronous, so contentId keeps its previous value until this response
        // arrives; a submit made before then sends the old id.
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                ImageCommit imageCommit = gson.fromJson(body, ImageCommit.class);
                // Only code 200 with non-null data updates contentId; any other code keeps the
                // previous id and shows a toast.
                if (200 == imageCommit.getCode()) {
                    uploadedImage = imageCommit.getData();
                    if (null != uploadedImage) {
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
     * 按路径上传图片
     */
    private void commitImage(String filePath) {
        // Uploads the file at the given path in the same way as the File overload; the pre-Q
        // camera result and album picks use this one.
        ImageFile imageFile = new ImageFile();
        imageFile.setFile(filePath);
        String imageFileJson = gson.toJson(imageFile);
        RequestBody.create(JSON, imageFileJson);
        File file = new File(filePath);
        PostRequest<String> post = OkGo.<String>post(API.getInstance().commitImage())
                .headers("Content-Type", "multipart/form-data")
                .params("file", file)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                ImageCommit imageCommit = gson.fromJson(body, ImageCommit.class);
                if (200 == imageCommit.getCode()) {
                    uploadedImage = imageCommit.getData();
                    if (null != uploadedImage) {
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
     * Builds a new picker each time from the names in typeEntityList.
     */
    private void showDialog() {
        View mView = LayoutInflater.from(ComplaintAdviceActivity.this).inflate(R.layout.complaintdialog_layout, null);
        wheelViewType = mView.findViewById(R.id.wheelViewType);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        tv_confirm = mView.findViewById(R.id.tv_confirm);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < typeEntityList.size(); i++) {
            list.add(typeEntityList.get(i).getName());
        }
        // Preselects index 0 and sets typeName and value right away, so confirming without
        // scrolling picks the first type.
        wheelViewType.setDataWithSelectedItemIndex(list, 0);
        typeName = list.get(0);
        value = typeEntityList.get(0).getValue();
        wheelViewType.setWheelViewSelectedListener(new IWheelViewSelectedListener() {
            @Override
            public void wheelViewSelectedChanged(MyWheelView wheelView, List<String> data, int selectedItemIndex) {
                value = typeEntityList.get(selectedItemIndex).getValue();
                typeName = data.get(selectedItemIndex);
            }
        });
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        dialog = new MyDialog(this, 0, 0, mView, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight(); //高度设置为屏幕
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * value must be a decimal integer string, because Integer.valueOf throws NumberFormatException
     * for anything else.
     */
    private void setCommit(String type) {
        int comType = Integer.valueOf(type);
        ComplaintEntity entity = new ComplaintEntity();
        entity.setType(comType);
        entity.setPhone(phone);
        entity.setContent(content);
        entity.setSourceId(contentId);
        String complaint = gson.toJson(entity);
        // The complaint goes as a JSON body; tag(this) ties the request to this activity so OkGo
        // can cancel it by tag.
        RequestBody mRequestBody = RequestBody.create(JSON, complaint);
        PostRequest<String> post = OkGo.<String>post(API.getInstance().AddComplaints())
                .tag(this)
                .upRequestBody(mRequestBody);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                Log.e(TAG, body);
                Complaint complaint = gson.fromJson(body, Complaint.class);
                // On success the activity finishes, and the record screen that opened it reloads
                // its list in onRestart.
                if (200 == complaint.getCode()) {
                    ToastUtils.shortMsg("投诉成功");
                    finish();
                } else {
                    ToastUtils.shortMsg("投诉失败，请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Must run before any network callback, because every response is parsed with the gson created
     * here.
     */
    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        tv_tietle = findViewById(R.id.tv_title);
        tv_tietle.setText("投诉建议");
        relative_choose = findViewById(R.id.relative_choose);
        ed_phone = findViewById(R.id.ed_phone);
        ed_textConeten = findViewById(R.id.ed_textConeten);
        bt_commit = findViewById(R.id.bt_commit);
        tv_typeName = findViewById(R.id.tv_typeName);
        iv_complaint = findViewById(R.id.iv_complaint);
        //拍照保存的文件路径，位于外部存储根目录
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                // The inputs are read at click time, so later edits before a second tap are picked
                // up.
                phone = ed_phone.getText().toString();
                content = ed_textConeten.getText().toString();
                // All three values must be non-empty; otherwise only the first missing one is
                // reported, checked in the order type, phone, content.
                if (AppUtil.isNotEmpty(value) && AppUtil.isNotEmpty(phone) && AppUtil.isNotEmpty(content)) {
                    setCommit(value);
                } else {
                    if (AppUtil.isEmpty(value)) {
                        ToastUtils.shortMsg("请先选择投诉类型");
                    } else if (AppUtil.isEmpty(phone)) {
                        ToastUtils.shortMsg("请添加联系方式");
                    } else if (AppUtil.isEmpty(content)) {
                        ToastUtils.shortMsg("添加投诉详情");
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_choose:
                // Tapping the row while the picker shows closes it; otherwise the picker opens,
                // but only if at least one type has loaded.
                if (null == typeEntityList || typeEntityList.size() < 1) {
                    ToastUtils.shortMsg("暂无可选类型");
                } else {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        showDialog();
                    }
                }
                break;
            // tv_confirm only exists after showDialog, so dialog is non-null here.
            case R.id.tv_confirm:
                if (AppUtil.isNotEmpty(typeName)) {
                    tv_typeName.setText(typeName);
                } else {
                    tv_typeName.setText("");
                }
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.iv_complaint:
                showCameraDialog();
                break;
            // The chooser closes whether the camera opens or a permission request is shown
            // instead.
            case R.id.tv_camera:
                // The camera, after the permission check.
                getPermission();
                if (null != cameraDialog && cameraDialog.isShowing()) {
                    cameraDialog.dismiss();
                }
                break;
            case R.id.tv_cancelCar:
                if (null != cameraDialog && cameraDialog.isShowing()) {
                    cameraDialog.dismiss();
                }
                break;
            case R.id.tv_photoAlbum:
                goPhotoAlbum();
                if (null != cameraDialog && cameraDialog.isShowing()) {
                    cameraDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With both permissions granted, API 29+ uses a MediaStore Uri and older versions use
     * cameraSavePath; without them this only asks, and the camera does not open on this tap.
     */
    private void getPermission() {
        // 检查是否获得了权限（Android6.0运行时权限）
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (isAndroidQ) {
                //作用域存储
                openCamera();
            } else {
                goCamera();
            }
        } else {
            // 没有获得权限，主动请求权限
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", PERMISSION_CAMERA_REQUEST_CODE, permissions);
        }
    }

    /**
     * Does nothing if no app handles ACTION_IMAGE_CAPTURE or if the MediaStore insert returns
     * null.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            uri = createImageUri();
            if (uri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app write into the MediaStore row that createImageUri made.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Inserting empty ContentValues creates a new image row and returns its Uri; external storage
     * is used when it is mounted, internal otherwise.
     */
    private Uri createImageUri() {
        // 外部存储的状态为mounted(正常工作)
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {// 无存储卡只有内部
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private void goCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍照结果保存至cameraSavePath对应的Uri中
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraSavePath);
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }

    /**
     * The picked image comes back in onActivityResult under request code 2.
     */
    private void goPhotoAlbum() {
        Intent getAlbum = new Intent();
        getAlbum.setAction(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to EasyPermissions so it can dispatch its own callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //回调处理拍照，选择图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In the API 29+ camera branch path stays empty, so the log below shows an empty path
        // there.
        String path = "";
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The MediaStore Uri is first copied into a local file, and that file is uploaded.
            if (isAndroidQ) {
                //作用域存储
                if (null != uri) {
                    // A photo that can't be copied is not uploaded.
                    File photo = uriToFileApiQ(uri);
                    if (photo != null) {
                        commitImage(photo);
                    } else {
                        ToastUtils.shortMsg("请重新选择图片");
                    }
                    // The preview is set from the Uri even when the copy failed and nothing was
                    // uploaded.
                    iv_complaint.setImageURI(uri);
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    path = cameraSavePath.toString();
                    commitImage(path);
                    if (AppUtil.isNotEmpty(path)) {
                        Glide.with(this).load(path).into(iv_complaint);
                    }
                } else {
                    path = uri.getEncodedPath();
                    commitImage(path);
                    if (AppUtil.isNotEmpty(path)) {
                        Glide.with(this).load(path).into(iv_complaint);
                    }
                }
            }
            Log.d(TAG, "拍照返回图片路径:" + path);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The album Uri is resolved to a filesystem path; if the path is empty, nothing is
            // shown or uploaded.
            Uri uri1 = data.getData();
            path = getPhotoFromPhotoAlbum.getRealPathFromUri(this, uri1);
            if (AppUtil.isNotEmpty(path)) {
                Log.d("选择返回图片路径:", path);
                Glide.with(this).load(path).into(iv_complaint);
                commitImage(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the camera target so the restore in onCreate can find the photo after recreation.
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
        outState.putSerializable("cameraSavePath", cameraSavePath);
    }

    /**
     * Uri转File
     */
    public File uriToFileApiQ(Uri uri) {
        // Returns null for a scheme other than file or content, for an empty cursor, or when the
        // copy throws IOException.
        File file = null;
        //android10以上转换
        Log.i(TAG, "uri.getScheme():" + uri.getScheme());
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = getContentResolver();
            // The query is only used to read DISPLAY_NAME, which names the cached copy.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                String displayName = cursor.getString(columnIndex);
                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    // Math.random() is in [0,1), so the prefix is 1000 to 2000; for example 0.25
                    // gives 1250 and "1250IMG.jpg", which keeps repeated copies of the same name
                    // apart.
                    File cache = new File(getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    // android.os.FileUtils.copy exists from API 29, matching the isAndroidQ check
                    // that guards this path.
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
}
