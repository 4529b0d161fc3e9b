/*
 * Lets the user pick photos or videos from the device's media store, or take a new photo, and then
 * either uploads them or hands them back to the caller. A cursor loader builds one full list plus
 * folders grouped by directory, and the grid adapter, the folder popup and the top strip of chosen
 * items all show that data. mSelectPhoto holds the current selection, and each PhotoInfo's number
 * marks whether it is chosen. With maxNumber 1 a tap acts at once: it uploads, or for type 999
 * copies the file into LocalFileServer and returns its URL. In multi-select the send button
 * uploads every selection, and onItemClick(String, int) counts the results before finishing.
 */
package com.garnevik.selectPhoto.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.garnevik.BuryUtils;
import com.garnevik.LoginActivity;
import com.garnevik.R;
import com.garnevik.activity.eventbus.EventTagKt;
import com.garnevik.activity.eventbus.MyMessageEvent;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.dialog.ShowDialog;
import com.garnevik.common.utils.OnclickCallBack;
import com.garnevik.common.utils.OnclickUpLoadPicCallBack;
import com.garnevik.common.utils.ToastUtil;
import com.garnevik.h5.H5UrlConfig;
import com.garnevik.selectPhoto.adapter.BaseSelectRecyclerAdapter;
import com.garnevik.selectPhoto.adapter.PhotoFolderAdapter;
import com.garnevik.selectPhoto.adapter.PhotoSelectAdapter;
import com.garnevik.selectPhoto.adapter.PhotoTopAdapter;
import com.garnevik.selectPhoto.bean.PhotoFolder;
import com.garnevik.selectPhoto.bean.PhotoInfo;
import com.garnevik.selectPhoto.server.LocalFileServer;
import com.garnevik.selectPhoto.utils.TDevice;
import com.garnevik.selectPhoto.view.FolderPopupWindow;
import com.garnevik.selectPhoto.view.SpaceGridItemDecoration;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener,
        PhotoSelectAdapter.onPhotoSelectListener, BaseSelectRecyclerAdapter.OnItemClickListener, OnclickUpLoadPicCallBack {
    private static final String TAG = "PhotoSelectActivity";

    /**
     * Request code for both preview launches (the whole selection, or one grid item);
     * onActivityResult tells them apart by the "is_back_select" extra.
     */
    private static final int PREVIEW_RESULT_CODE = 1;
    /**
     * Request code for the capture intent started in openCamera; the result is read from
     * mCameraUri or mCameraImagePath, which openCamera set.
     */
    private static final int REQUEST_CODE_CAMERA = 2;

    private TextView mFolderName;
    private ImageView mFolderIcon;
    private RelativeLayout mFolderSelect;

    private RxPermissions rxPermission;

    private RecyclerView mPhotoRecycler;
    private PhotoSelectAdapter photoSelectAdapter;
    private PhotoFolderAdapter mFolderAdapter;
    private FolderPopupWindow mFolderPopup;
    private PhotoLoaderListener mLoaderListener = new PhotoLoaderListener();
    /**
     * Index into mFolderAdapter's data of the folder the grid shows now; every selection change
     * re-lists that folder so the grid reflects updated photo numbers.
     */
    private int nowFolderPosition = 0;
    /**
     * Current selection in the order picked; its size drives the send button text, and
     * multi-upload callbacks use a position as an index into it, so it must not change while
     * uploads are running.
     */
    private List<PhotoInfo> mSelectPhoto = new ArrayList<>();
    /**
     * Static, so the grid's list outlives this instance; the per-item preview intent carries only
     * a position and leaves the list here.
     */
    public static List<PhotoInfo> allPhoto;
    private TextView btSend, tvHint;
    private int type, maxNumber;
    private boolean isVideo;
    /**
     * Starts true and is cleared by the first loader result, so later cursor refreshes do not
     * rebuild the lists and lose selection state.
     */
    private boolean isClear = true;
    /**
     * Every media item from the first load, newest first; camera shots taken in multi-select are
     * inserted at index 0.
     */
    private ArrayList<PhotoInfo> photoInfoList;
    /**
     * Number of upload callbacks received in the current batch; onClick resets it before sending,
     * and reaching mSelectPhoto.size() ends the batch.
     */
    private int num = 0;
    //本地化后的图片id
    private List<String> idList = new ArrayList<>();
    //本地化失败的图片
    private List<PhotoInfo> infoList = new ArrayList<>();
    /**
     * Message codes for mhandler; the values only need to differ from each other.
     */
    private final int LOAD_MORE_THAN_THREE = 99;
    private final int LOAD_SINGLE = 100;
    private final int LOAD_MORE = 101;
    private final int CLOSE_LOADING = 102;
    /**
     * Created on the thread that builds the activity, so dialogs and closeLoading run there
     * whichever thread calls onItemClick(String, int); messages from one sender are handled in the
     * order sent.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The callback data is a String index from the dialog: "0" closes this screen, "1"
            // opens LoginActivity with isMain set, and any other value does nothing.
            if (msg.what == LOAD_MORE_THAN_THREE) {
                ShowDialog.showYouKeHintDialog(PhotoSelectActivity.this, 2, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object data) {
                        String index = (String) data;
                        switch (index) {
                            case "0":
                                finish();
                                break;
                            case "1":
                                Intent mIntent = new Intent(PhotoSelectActivity.this, LoginActivity.class);
                                mIntent.putExtra("isMain", true);
                                startActivity(mIntent);
                                break;
                        }
                    }
                });
            } else if (msg.what == LOAD_SINGLE) {
                ShowDialog.gotOutOfLine(PhotoSelectActivity.this);
            } else if (msg.what == LOAD_MORE) {
                // For each failed photo, searches every folder, resets any matching entry's number
                // to 0 and takes it out of the selection, the grid's chosen list and the top
                // strip. Matching uses PhotoInfo.equals, so a photo listed in both the recent
                // folder and its own directory is reset in both.
                for (int j = 0; j < infoList.size(); j++) {
                    for (int i = 0; i < mFolderAdapter.getDatas().size(); i++) {
                        for (int k = 0; k < mFolderAdapter.getDatas().get(i).getPhotoInfoList().size(); k++) {
                            if (mFolderAdapter.getDatas().get(i).getPhotoInfoList().get(k).equals(infoList.get(j))) {
                                mFolderAdapter.getDatas().get(i).getPhotoInfoList().get(k).setPhotoNumber(0);
                                notifyPhotoAdapter(mFolderAdapter.getDatas().get(nowFolderPosition).getPhotoInfoList());
                                mSelectPhoto.remove(infoList.get(j));
                                photoSelectAdapter.removeChoosePhoto(infoList.get(j));
                                photoTopAdapter.removeTopPhoto(infoList.get(j));
                                setSendBg(mSelectPhoto.size());
                            }
                        }
                    }
                }
                // The dialog is shown once, after all failed photos have been deselected.
                ShowDialog.gotOutOfLine(PhotoSelectActivity.this);
            } else if (msg.what == CLOSE_LOADING) {
                closeLoading();
            }
        }
    };
    private String imageName;
    private String mCameraImagePath;
    private Uri mCameraUri;
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;
    private OSSAsyncTask task;
    private RecyclerView rvPre;
    private PhotoTopAdapter photoTopAdapter;

    @Override
    public void onItemClick(int position, long viewType) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    /**
     * Finds the views and routes the folder bar, preview, cancel and send clicks to onClick.
     */
    @Override
    public void initView() {
        mFolderName = findViewById(R.id.select_folder_name);
        mFolderIcon = findViewById(R.id.folder_select_icon);
        mPhotoRecycler = findViewById(R.id.photo_select_recycler);
        btSend = findViewById(R.id.photo_send);
        tvHint = findViewById(R.id.tv_hint);
        rvPre = findViewById(R.id.rv_pre);
        mFolderSelect = findViewById(R.id.photo_folder_select);
        mFolderSelect.setOnClickListener(this);
        findViewById(R.id.photo_preview).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        btSend.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Reads the launch options from the "photo_build" bundle: video mode, maximum count (0 if
        // absent) and type (1 if absent). Types 1, 2 and 999 change which views are visible; any
        // other type leaves the layout defaults.
        Bundle bundle = getIntent().getBundleExtra("photo_build");
        isVideo = bundle.getBoolean("is_video", false);
        maxNumber = bundle.getInt("max_photo_number", 0);
        type = bundle.getInt("type", 1);
        if (type == 1) {
            tvHint.setText("选择要加水印的图片");
            rvPre.setVisibility(View.GONE);
            btSend.setVisibility(View.GONE);
        } else if (type == 2) {
            // Only type 2 shows the chosen-photo strip and the send button, which multi-select
            // needs.
            tvHint.setText("选择您要添加的图片\n最多添加9张");
            rvPre.setVisibility(View.VISIBLE);
            btSend.setVisibility(View.VISIBLE);
            BuryUtils.getInstance(PhotoSelectActivity.this).setBury("3550");
        } else if (type == 999) {
            tvHint.setVisibility(View.GONE);
            rvPre.setVisibility(View.GONE);
            btSend.setVisibility(View.GONE);
        }
        if (isVideo) {
            mFolderName.setText("最近视频");
        } else {
            mFolderName.setText("最近照片");
        }

        // The grid has four columns with 2dp gaps converted to pixels for this screen.
        mPhotoRecycler.setLayoutManager(new GridLayoutManager(PhotoSelectActivity.this, 4));
        mPhotoRecycler.addItemDecoration(new SpaceGridItemDecoration((int) TDevice.dipToPx(getResources(), 2)));
        photoSelectAdapter = new PhotoSelectAdapter(PhotoSelectActivity.this, type, isVideo, maxNumber, new OnclickCallBack() {
            @Override
            public void onItemClick(Object data) {
                // A null item means the camera tile was tapped; the camera opens at once if
                // permission is held, otherwise after a runtime request.
                if (null == data) {
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(PhotoSelectActivity.this);
                    }
                    if (rxPermission.isGranted(Manifest.permission.CAMERA)) {
                        openCamera();
                    } else {
                        // 获取Permission前，先弹个验证框
                        AlertDialog builder = new AlertDialog.Builder(PhotoSelectActivity.this).create();
                        builder.setCancelable(false);
                        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        Window dialogWindow = builder.getWindow();
                        if (dialogWindow != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialogWindow.getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            dialogWindow.setAttributes(lp);
                        }
                        View contentView = View.inflate(PhotoSelectActivity.this, R.layout.dialog_check_permission, null);
                        TextView tvDesc = contentView.findViewById(R.id.tv_desc);
                        TextView tvTitle = contentView.findViewById(R.id.tv_title);
                        tvTitle.setText("相机权限使用说明:");
                        tvDesc.setText("用于拍照、录制视频等场景");
                        builder.setView(contentView);
                        builder.show();
                        // requestEach emits one Permission per requested name, here just CAMERA.
                        // When the request is denied and the system will no longer show its
                        // prompt, shouldShowRequestPermissionRationale is false, so the user is
                        // told to enable the permission in app settings.
                        rxPermission.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission1) {
                                builder.dismiss();
                                if (permission1.granted) {
                                    openCamera();
                                } else if (!permission1.shouldShowRequestPermissionRationale) {
                                    ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开相机的权限");
                                }
                            }
                        });
                    }
                    return;
                }
                // In single-select a tap finishes the job at once: type 999 copies the file to the
                // local server and goes through onItemClick(String, int) with the URL, which
                // returns it as "pic_id". Other types upload with index 0 and wait for the
                // callback.
                if (maxNumber == 1)  //单选添加到图片
                {
                    PhotoInfo info = (PhotoInfo) data;
                    if (type == 999) {
                        String values = copyPhotoToServerAndGetUrl(info);
                        if (values != null) {
                            PhotoSelectActivity.this.onItemClick(values, 0);
                            return;
                        } else {
                            ToastUtil.showTextToast(PhotoSelectActivity.this, "处理图片失败");
                        }
                    } else {
                        // The activity is passed as the upload callback; the loading dialog is
                        // closed again in onItemClick(String, int).
                        showLoading("上传中");
                        task = OSSAsyncTaskUtils.upPicFilePath(PhotoSelectActivity.this, info.getPhotoPath(), info.getPhotoName(), type, 0, PhotoSelectActivity.this);
                    }
                    return;
                }

            }
        }, new PhotoSelectAdapter.OnPreCallBack() {
            @Override
            public void onItemClick(int position) {
                // Publishes the grid's current list before opening the viewer, so the position
                // refers to the folder shown now.
                allPhoto = photoSelectAdapter.getDatas();
                Intent preIntent = new Intent(PhotoSelectActivity.this, PrePhotoViewActivity.class);
                preIntent.putExtra("photo_preview_position", position);
                startActivityForResult(preIntent, PREVIEW_RESULT_CODE);
            }
        });
        mPhotoRecycler.setAdapter(photoSelectAdapter);
        photoSelectAdapter.setOnPhotoSelectListener(this);
        mFolderAdapter = new PhotoFolderAdapter(this);
        // Loader id 0 is the only id onCreateLoader answers; its first result fills both the grid
        // and the folder adapter.
        getSupportLoaderManager().initLoader(0, null, mLoaderListener);
        photoSelectAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PhotoSelectActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPre.setLayoutManager(linearLayoutManager);
        photoTopAdapter = new PhotoTopAdapter(this);
        rvPre.setAdapter(photoTopAdapter);
        // Tapping an item in the top strip deselects it: every folder entry equal to it is reset
        // to 0, the grid is refreshed, and selection and send button are updated. The strip
        // removes the item itself.
        photoTopAdapter.setOnItemClick(new PhotoTopAdapter.onItemClick() {
            @Override
            public void onItemClick(PhotoInfo info) {
                for (int i = 0; i < mFolderAdapter.getDatas().size(); i++) {
                    for (int j = 0; j < mFolderAdapter.getDatas().get(i).getPhotoInfoList().size(); j++) {
                        if (mFolderAdapter.getDatas().get(i).getPhotoInfoList().get(j).equals(info)) {
                            mFolderAdapter.getDatas().get(i).getPhotoInfoList().get(j).setPhotoNumber(0);
                            notifyPhotoAdapter(mFolderAdapter.getDatas().get(nowFolderPosition).getPhotoInfoList());
                            mSelectPhoto.remove(info);
                            photoSelectAdapter.removeChoosePhoto(info);
                            setSendBg(mSelectPhoto.size());
                        }
                    }
                }
            }
        });
    }

    //打开相机
    private void openCamera() {
        // If no app can handle the capture intent, nothing happens and no feedback is given.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            //设置图片名称
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String date = dateFormat.format(new Date());
            // The name comes from the local time to the second plus ".jpg", so two shots in the
            // same second get the same name.
            imageName = date + ".jpg";
            File targetFile = null;
            Uri targetUri = null;
            // On API 29 and later the output target is a new MediaStore row; on older versions it
            // is a file in the app's external pictures directory.
            if (isAndroidQ) {
                targetUri = createImageUri();
            } else {
                try {
                    targetFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (targetFile != null) {
                    mCameraImagePath = targetFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= 24) {
                        targetUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", targetFile);

                    } else {
                        targetUri = Uri.fromFile(targetFile);
                    }
                }
            }

            // Kept so onActivityResult can find the image, since the camera's result intent is not
            // read for it.
            mCameraUri = targetUri;
            if (targetUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        targetUri);
                // Lets the camera app write into the target Uri.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, REQUEST_CODE_CAMERA);
            }
        }
    }

    //创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
    private Uri createImageUri() {
        // Inserting empty values creates a new image row and returns its Uri, which the camera
        // then fills; if external storage is not mounted the internal volume is used instead.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }

        return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    //创建保存图片的文件
    private File createImageFile() throws IOException {
        // An app-specific directory, so no storage permission is needed; mkdir creates only the
        // last level.
        File pictureDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);        //这个是创建路径的方法
        if (!pictureDir.exists()) {
            pictureDir.mkdir();
        }
        File tempFile = new File(pictureDir, imageName);
        // Returns null when the storage holding the file is not mounted, which makes openCamera
        // skip launching the camera.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera or preview leaves state unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == PREVIEW_RESULT_CODE) {
                    if (data.getExtras() == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    // true means the user came back to keep selecting, so the preview's selection
                    // is merged back into the grid; false means the user confirmed and the result
                    // is returned.
                    boolean isBack = bundle.getBoolean("is_back_select");
                    if (isBack) {
                        List<PhotoInfo> photoInfoList = (List<PhotoInfo>) bundle.getSerializable("photo_preview_result");
                        if (photoInfoList == null || photoInfoList.size() == 0) {
                            return;
                        }
                        // Resets every number, then copies the number from each matching preview
                        // item. Camera photos all have id 0, so they match only by name: "a.jpg"
                        // with id 0 matches the preview's "a.jpg" with id 0 but not "b.jpg" with
                        // id 0. The preview's instance is what goes into mSelectPhoto.
                        for (PhotoInfo photoInfo : this.photoInfoList) {
                            photoInfo.setPhotoNumber(0);
                        }
                        mSelectPhoto.clear();
                        for (PhotoInfo photoInfo : this.photoInfoList) {
                            for (PhotoInfo pi : photoInfoList) {
                                if (photoInfo.getPhotoId() == pi.getPhotoId()
                                        && (photoInfo.getPhotoId() != 0 || TextUtils.equals(photoInfo.getPhotoName(), pi.getPhotoName()))) {
                                    photoInfo.setPhotoNumber(pi.getPhotoNumber());
                                    mSelectPhoto.add(pi);
                                }
                            }
                        }
                        photoSelectAdapter.notifyDataSetChanged();
                        setSendBg(mSelectPhoto.size());
                    } else {
                        List<PhotoInfo> photoInfoList = (List<PhotoInfo>) bundle.getSerializable("photo_preview_result");
                        // Type 999 copies only the first photo and returns its local URL as
                        // "pic_id"; other types return the whole list as "photo_select_result".
                        if (type == 999 && photoInfoList != null && photoInfoList.size() > 0) {
                            String values = copyPhotoToServerAndGetUrl(photoInfoList.get(0));
                            if (values != null) {
                                Intent intent = new Intent();
                                intent.putExtra("pic_id", values);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showTextToast(this, "处理图片失败");
                            }
                        } else {
                            Intent res = new Intent();
                            res.putExtra("photo_select_result", (Serializable) photoInfoList);
                            setResult(Activity.RESULT_OK, res);
                            finish();
                        }
                    }
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    // The API 29+ branch works from mCameraUri because it has no file path; older
                    // versions use mCameraImagePath.
                    if (isAndroidQ) {
                        if (maxNumber == 1)  //单选添加到图片
                        {
                            if (type == 999) {
                                // The shot is resolved from its MediaStore Uri to a file path,
                                // copied to the local server and returned as "pic_id" through
                                // onItemClick(String, int).
                                String values = copyPhotoToServerAndGetUriUrl(mCameraUri);
                                if (values != null) {
                                    onItemClick(values, 0);
                                } else {
                                    ToastUtil.showTextToast(PhotoSelectActivity.this, "处理图片失败");
                                }
                            } else {
                                showLoading("上传中");
                                try {
                                    // Upload by Uri; if the call throws, onItemClick(null, 0)
                                    // closes the loading dialog and shows the failure toast.
                                    task = OSSAsyncTaskUtils.upPicFilePath(PhotoSelectActivity.this, mCameraUri, imageName, type, 0, PhotoSelectActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onItemClick(null, 0);
                                }
                            }
                            return;
                        }
                        // In multi-select the new shot is added already chosen with number 1 and
                        // id 0. It goes at the top of the full list, into the selection, the top
                        // strip and the grid's chosen list, and at the top of the "最近照片" folder
                        // found by name.
                        PhotoInfo info = new PhotoInfo();
                        info.setPhotoId(0);
                        info.setUri(mCameraUri);
                        info.setPhotoName(imageName);
                        info.setPhotoFolderName("全部图片");
                        info.setPhotoNumber(1);
                        info.setPhotoSize(123);
                        photoInfoList.add(0, info);
                        mSelectPhoto.add(info);
                        setSendBg(mSelectPhoto.size());
                        photoTopAdapter.setDatas(mSelectPhoto);
                        photoSelectAdapter.addChoosePhoto(info);
                        for (int j = 0; j < mFolderAdapter.getDatas().size(); j++) {
                            if (mFolderAdapter.getDatas().get(j).getFolderName().equals("最近照片")) {
                                mFolderAdapter.getDatas().get(j).getPhotoInfoList().add(0, info);
                                notifyPhotoAdapter(mFolderAdapter.getDatas().get(nowFolderPosition).getPhotoInfoList());
                            }
                        }

                    } else {
                        // mCameraImagePath was set by openCamera on this branch; the file is what
                        // the camera wrote.
                        File imageFile = new File(mCameraImagePath);
                        if (maxNumber == 1)  //单选添加到图片
                        {
                            if (type == 999) {
                                String values = copyPhotoToServerAndGetFileUrl(imageFile);
                                if (values != null) {
                                    onItemClick(values, 0);
                                } else {
                                    ToastUtil.showTextToast(PhotoSelectActivity.this, "处理图片失败");
                                }
                            } else {
                                showLoading("上传中");
                                task = OSSAsyncTaskUtils.upPicFilePath(PhotoSelectActivity.this, mCameraImagePath, imageFile.getName(), type, 0, PhotoSelectActivity.this);
                                //通知相册更新
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                            }
                            return;
                        }
                        // Same as the API 29+ branch but with a file path and size 0 instead of a
                        // Uri.
                        PhotoInfo info = new PhotoInfo();
                        info.setPhotoId(0);
                        info.setPhotoPath(mCameraImagePath);
                        info.setPhotoName(imageFile.getName());
                        info.setPhotoFolderName("全部图片");
                        info.setPhotoNumber(1);
                        info.setPhotoSize(0);
                        photoInfoList.add(0, info);
                        mSelectPhoto.add(info);
                        setSendBg(mSelectPhoto.size());
                        photoTopAdapter.setDatas(mSelectPhoto);
                        photoSelectAdapter.addChoosePhoto(info);
                        for (int j = 0; j < mFolderAdapter.getDatas().size(); j++) {
                            if (mFolderAdapter.getDatas().get(j).getFolderName().equals("最近照片")) {
                                mFolderAdapter.getDatas().get(j).getPhotoInfoList().add(0, info);
                                notifyPhotoAdapter(mFolderAdapter.getDatas().get(nowFolderPosition).getPhotoInfoList());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_folder_select) {
            // The popup is built once and reused; its callbacks switch the grid to the chosen
            // folder, scroll to the top and flip the arrow icon.
            if (mFolderPopup == null) {
                FolderPopupWindow folderPopupWindow = new FolderPopupWindow(this, new FolderPopupWindow.Callback() {
                    @Override
                    public void onSelect(FolderPopupWindow window, PhotoFolder folder, int position) {
                        nowFolderPosition = position;
                        notifyPhotoAdapter(folder.getPhotoInfoList());
                        mPhotoRecycler.scrollToPosition(0);
                        window.dismiss();
                        mFolderName.setText(folder.getFolderName());

                    }

                    @Override
                    public void onDismiss() {
                        mFolderIcon.setImageResource(R.drawable.ic_more_down);
                    }

                    @Override
                    public void onShow() {
                        mFolderIcon.setImageResource(R.drawable.ic_more_up);
                    }
                });
                folderPopupWindow.setAdapter(mFolderAdapter);
                mFolderPopup = folderPopupWindow;
            }
            // measure(0, 0) measures with unspecified limits to get the bar's natural size. The
            // popup's x is the bar's left edge plus half the clicked view's width minus half the
            // bar's width, and its y is the bar's top minus the bar's height.
            mFolderSelect.measure(0, 0);
            int popupHeight = mFolderSelect.getMeasuredHeight();
            int popupWidth = mFolderSelect.getMeasuredWidth();
            int[] location = new int[2];
            mFolderSelect.getLocationOnScreen(location);
            FolderPopupWindow window = (FolderPopupWindow) mFolderPopup;
            window.showAtLocation(mFolderSelect, Gravity.NO_GRAVITY,
                    location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        } else if (v.getId() == R.id.photo_preview) {
            // Previewing needs at least one chosen item; the toast says image or video according
            // to the mode.
            if (mSelectPhoto == null || mSelectPhoto.size() == 0) {
                if (isVideo) {
                    ToastUtil.showTextToast(PhotoSelectActivity.this, "请选择视频");
                } else {
                    ToastUtil.showTextToast(PhotoSelectActivity.this, "请选择图片");
                }
                return;
            }
            Intent preIntent = new Intent(this, PrePhotoViewActivity.class);
            // Passes the selection itself; the viewer's result comes back in onActivityResult
            // under PREVIEW_RESULT_CODE.
            preIntent.putExtra("photo_preview", (Serializable) mSelectPhoto);
            startActivityForResult(preIntent, PREVIEW_RESULT_CODE);
        } else if (v.getId() == R.id.photo_send) {
            //批量上传
            num = 0;
            // Batch counters are reset before any upload starts, so results from a previous batch
            // do not count toward this one.
            idList.clear();
            infoList.clear();
            if (mSelectPhoto == null || mSelectPhoto.size() == 0) {
                return;
            }
            showLoading("上传中");
            // Each upload gets its index i, which the callback uses to find the photo in
            // mSelectPhoto. Items without a path (camera shots on API 29+) are sent by Uri, and a
            // throw there is reported as a null result for that index.
            for (int i = 0; i < mSelectPhoto.size(); i++) {
                if (mSelectPhoto.get(i).getPhotoPath() != null) {
                    task = OSSAsyncTaskUtils.upPicFilePath(PhotoSelectActivity.this, mSelectPhoto.get(i).getPhotoPath(), mSelectPhoto.get(i).getPhotoName(), type, i, PhotoSelectActivity.this);
                } else {
                    try {
                        task = OSSAsyncTaskUtils.upPicFilePath(PhotoSelectActivity.this, mSelectPhoto.get(i).getUri(), mSelectPhoto.get(i).getPhotoName(), type, i, PhotoSelectActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onItemClick(null, i);
                    }
                }
            }

        } else if (v.getId() == R.id.tv_cancel) {
            // Cancelling posts EVENT_ON_UPLOAD_CANCEL on the default EventBus, the same as the
            // back key, before closing.
            MyMessageEvent messageEvent = new MyMessageEvent();
            messageEvent.setTag(EventTagKt.EVENT_ON_UPLOAD_CANCEL);
            EventBus.getDefault().post(messageEvent);
            if (type == 2) {
                BuryUtils.getInstance(PhotoSelectActivity.this).setBury("3551");
            }
            finish();
        }
    }

    @Override
    public void onPhotoSelect(PhotoInfo photoInfo, boolean select) {
        if (photoInfo.getPhotoNumber() == 0) {
            mSelectPhoto.remove(photoInfo);
        } else {
            mSelectPhoto.add(photoInfo);
        }
        setSendBg(mSelectPhoto.size());
        photoTopAdapter.setDatas(mSelectPhoto);
    }

    /**
     * Updates the send button and hint from the selection size; single-select has no send button,
     * so it returns at once. Example: 3 chosen gives "开始制作(3/9)", the hint is hidden and the
     * enabled background is used; 0 shows the hint and the disabled background.
     */
    public void setSendBg(int number) {
        if (maxNumber == 1)
            return;

        btSend.setText("开始制作(" + number + "/9)");
        tvHint.setVisibility(number == 0 ? View.VISIBLE : View.GONE);
        if (number == 0) {
            btSend.setBackgroundResource(R.drawable.shape_photo_choose_no_bg);
        } else {
            btSend.setBackgroundResource(R.drawable.shape_photo_choose_ok_bg);
        }
    }

    @Override
    public void onItemClick(String values, int position) {
        // Single-select: the loading dialog always closes, and the status codes pick a dialog
        // through mhandler. Otherwise type 1 opens the watermark page with the value and type 999
        // returns it as "pic_id"; any other type only closes the loading dialog.
        if (maxNumber == 1) {
            mhandler.sendEmptyMessage(CLOSE_LOADING);
            if (values == null) {
                ToastUtil.showTextToast(this, "上传失败");
            } else if (values.equals("0")) {
                mhandler.sendEmptyMessage(LOAD_SINGLE);
            } else if (values.equals("1")) {
                mhandler.sendEmptyMessage(LOAD_MORE_THAN_THREE);
            } else {
                if (type == 1) {
                    finish();
                    H5UrlConfig.goToShuiYin(values);
                } else if (type == 999) {
                    Intent intent = new Intent();
                    intent.putExtra("pic_id", values);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            // Multi-select: every result counts toward num. Example with 3 photos: "a", "0", "c"
            // puts "a" and "c" in idList and the second photo in infoList, and the third callback
            // triggers LOAD_MORE. A null result closes the loading dialog without checking whether
            // the batch is complete.
            num++;
            if (values == null) {
                mhandler.sendEmptyMessage(CLOSE_LOADING);
                ToastUtil.showTextToast(this, "上传失败");
            } else if (values.equals("0")) {
                //单个本地化失败
                infoList.add(mSelectPhoto.get(position));
                if (num == mSelectPhoto.size()) {
                    mhandler.sendEmptyMessage(CLOSE_LOADING);
                    mhandler.sendEmptyMessage(LOAD_MORE);
                }
            } else {
                //本地化成功
                idList.add(values);
                if (num == mSelectPhoto.size()) {
                    if (infoList.size() != 0) {
                        //有本地化失败的
                        mhandler.sendEmptyMessage(CLOSE_LOADING);
                        mhandler.sendEmptyMessage(LOAD_MORE);
                    } else {
                        //全部本地化成功
                        mhandler.sendEmptyMessage(CLOSE_LOADING);
                        //拼接图片id
                        StringBuilder sb = new StringBuilder();
                        // Joins the ids with commas and no trailing comma, e.g. ["a", "b", "c"]
                        // gives "a,b,c", in the order the callbacks arrived, not the order of
                        // selection.
                        for (int i = 0; i < idList.size(); i++) {
                            sb.append(idList.get(i)).append(i == idList.size() - 1 ? "" : ",");
                        }
                        finish();
                        Map<String, String> map = new HashMap<>();
                        // The event's "s0" value is the number of uploaded photos.
                        map.put("s0", String.valueOf(idList.size()));
                        BuryUtils.getInstance(PhotoSelectActivity.this).setOtherBury("3552", map);
                        H5UrlConfig.goToPinTu(sb.toString());
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key posts the same cancel event as the cancel button, so listeners see both
        // exits the same way.
        MyMessageEvent messageEvent = new MyMessageEvent();
        messageEvent.setTag(EventTagKt.EVENT_ON_UPLOAD_CANCEL);
        EventBus.getDefault().post(messageEvent);
        super.onBackPressed();
    }

    /**
     * Loads the media store through a CursorLoader and, on the first result only, builds
     * photoInfoList and the folder list that mFolderAdapter shows.
     */
    private class PhotoLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Column order matters: onLoadFinished reads columns 0, 1, 3, 5 and 6 by index into this
         * array, and index 2 is the sort column.
         */
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MINI_THUMB_MAGIC,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
        };
        /**
         * Same order as the image columns, with duration added at index 7 and read only in video
         * mode.
         */
        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
        };

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
            // Sorting by date added in descending order puts the newest item first, which becomes
            // the recent folder's cover.
            if (id == 0) {
                return isVideo ?
                        new CursorLoader(PhotoSelectActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null,
                                null, VIDEO_PROJECTION[2] + " DESC")
                        :
                        new CursorLoader(PhotoSelectActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null,
                                null, IMAGE_PROJECTION[2] + " DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                // 只处理首次加载的结果
                if (isClear) {
                    isClear = false;
                    photoInfoList = new ArrayList<>();
                    ArrayList<PhotoFolder> photoFolderList = new ArrayList<>();
                    // 首次加载所有图片
                    PhotoFolder firstPhotoFolder = new PhotoFolder();
                    firstPhotoFolder.setFolderName("最近照片");
                    firstPhotoFolder.setFolderPath("");
                    photoFolderList.add(firstPhotoFolder);

                    if (data.getCount() > 0) {
                        try {
                            data.moveToFirst();
                            do {
                                // getColumnIndexOrThrow throws IllegalArgumentException for a
                                // missing column. The catch below ends the scan, keeping the items
                                // read so far.
                                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                                String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                                int id = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                                String folderName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                                long size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));

                                PhotoInfo photoInfo = new PhotoInfo();
                                if (isVideo)
                                    photoInfo.setDuration(data.getInt(data.getColumnIndexOrThrow(VIDEO_PROJECTION[7])));
                                photoInfo.setPhotoId(id);
                                photoInfo.setPhotoPath(path);
                                photoInfo.setPhotoName(name);
                                photoInfo.setPhotoFolderName(folderName);
                                photoInfo.setPhotoNumber(0);
                                photoInfo.setPhotoSize(size);
                                photoInfoList.add(photoInfo);

                                // Items are grouped by their parent directory. contains and
                                // indexOf rely on PhotoFolder.equals, so merging depends on how
                                // that method compares folders; the first item seen in a folder,
                                // the newest, becomes its cover.
                                File file = new File(path);
                                File parentFile = file.getParentFile();
                                PhotoFolder photoFolder = new PhotoFolder();
                                photoFolder.setFolderName(parentFile.getName());
                                photoFolder.setFolderPath(parentFile.getAbsolutePath());
                                //如果未包含此文件夹

                                if (!photoFolderList.contains(photoFolder)) {
                                    photoFolder.getPhotoInfoList().add(photoInfo);
                                    photoFolder.setFolderCover(photoInfo.getPhotoPath());
                                    photoFolderList.add(photoFolder);
                                } else {
                                    PhotoFolder folder = photoFolderList.get(photoFolderList.indexOf(photoFolder));
                                    folder.getPhotoInfoList().add(photoInfo);
                                }


                            } while (data.moveToNext());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // The grid starts on the full list, which matches nowFolderPosition 0; the
                    // recent folder's cover is null when nothing was found.
                    notifyPhotoAdapter(photoInfoList);
                    firstPhotoFolder.getPhotoInfoList().addAll(photoInfoList);
                    firstPhotoFolder.setFolderCover(photoInfoList.size() > 0 ? photoInfoList.get(0).getPhotoPath() : null);
                    mFolderAdapter.reset(photoFolderList);
                }
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        }
    }

    /**
     * Replaces the grid's contents with the given list; the adapter holds its own list, so later
     * changes to the argument are not shown until this is called again.
     */
    private void notifyPhotoAdapter(ArrayList<PhotoInfo> photoInfoList) {
        photoSelectAdapter.clear();
        photoSelectAdapter.addAll(photoInfoList);
    }

    //复制到本地服务,并返回其Http地址
    private String copyPhotoToServerAndGetUrl(PhotoInfo photoInfo) {
        if (photoInfo == null) return null;

        try {
            String photoPath = photoInfo.getPhotoPath();
            if (photoPath == null || photoPath.isEmpty()) return null;

            File sourceFile = new File(photoPath);
            if (!sourceFile.exists()) return null;

            return copyPhotoToServer(sourceFile, photoInfo.getPhotoName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a content Uri into a file path by reading the DATA column of its row, and a file Uri
     * into its path; any other scheme, or an empty cursor, gives null. The cursor is closed in
     * every case.
     */
    private String getRealPathFromUri(Uri uri) {
        if (uri == null) return null;

        String result = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    result = cursor.getString(column_index);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equals(uri.getScheme())) {
            result = uri.getPath();
        }
        return result;
    }

    private String copyPhotoToServerAndGetUriUrl(Uri uri) {
        if (uri == null) return null;

        try {
            String realPath = getRealPathFromUri(uri);
            if (realPath == null || realPath.isEmpty()) return null;

            File sourceFile = new File(realPath);
            if (!sourceFile.exists()) return null;

            // Uses imageName from the last openCamera call, since a Uri carries no display name
            // here.
            return copyPhotoToServer(sourceFile, imageName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String copyPhotoToServerAndGetFileUrl(File mCameraImagePath) {
        try {
            if (mCameraImagePath == null || !mCameraImagePath.exists()) {
                return null;
            }
            return copyPhotoToServer(mCameraImagePath, mCameraImagePath.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts LocalFileServer if it is not running, copies the file into its content directory and
     * returns the URL the server gives for the new name. Any exception gives null.
     */
    private String copyPhotoToServer(File sourceFile, String fileName) {
        try {
            if (sourceFile == null || !sourceFile.exists()) return null;

            LocalFileServer localFileServer = LocalFileServer.getInstance(this);
            if (!localFileServer.isRunning()) {
                localFileServer.start();
            }

            File contentDir = localFileServer.getContentDir();
            if (!contentDir.exists()) {
                contentDir.mkdirs();
            }

            String mimeType = resolveFileNameWithExtension(sourceFile, fileName);
            // The current time in milliseconds as a prefix keeps repeated copies of one photo from
            // overwriting each other, e.g. "1700000000000_a.jpg".
            String resultFileName = System.currentTimeMillis() + "_" + mimeType;
            File targetFile = new File(contentDir, resultFileName);
            copyFile(sourceFile, targetFile);

            return localFileServer.getFileUrl(resultFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps a name that already ends in a known image extension, compared case-insensitively.
     * Otherwise it reads only the image header to find the format and swaps in a matching
     * extension, e.g. "scan.dat" holding a PNG becomes "scan.png" and "photo" holding a JPEG
     * becomes "photo.jpg". When neither works it returns null.
     */
    private String resolveFileNameWithExtension(File sourceFile, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            fileName = String.valueOf(System.currentTimeMillis());
        }

        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex >= 0) {
            String ext = fileName.substring(dotIndex + 1).toLowerCase(Locale.ROOT);
            if (ext.matches("jpg|jpeg|png|gif|webp|bmp|heic|heif")) {
                return fileName;
            }
        }

        if (sourceFile != null && sourceFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outMimeType and the size without allocating pixels, so
            // large photos are cheap to check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
            if (options.outMimeType != null) {
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(options.outMimeType);
                if (ext != null && !ext.isEmpty()) {
                    String base = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                    return base + "." + ext;
                }
            }
        }
        return null;
    }

    private void copyFile(File sourceFile, File targetFile) throws IOException {
        // A missing source returns without creating the target; an existing target is overwritten.
        if (!sourceFile.exists()) return;

        try (FileInputStream fis = new FileInputStream(sourceFile); FileOutputStream fos = new FileOutputStream(targetFile)) {
            //1kb 缓存
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which stops the loop; both streams are closed by
            // try-with-resources even when a write fails.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        }
    }
}
