/*
 * Screen for composing a cargo posting: up to four photos from the camera or album, a brand tag
 * picked in BrandTagActivity, and a message field. onCreate finds the views, then builds the photo
 * grid adapter over mPhotoPaths, then attaches listeners, in that order. Each photo add passes a
 * permission check, then an external activity, and lands in onActivityResult, which appends paths
 * and swaps the empty-state upload prompt for the grid; deleting the last photo swaps it back.
 * TAKE_PHOTO and SELECT_PHOTO serve as both permission and activity request codes, so each result
 * reaches the matching handler.
 */
package com.nordenex.biss.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.ui.adapter.AddPhotosAdapter;
import com.nordenex.biss.util.BitmapUtils;
import com.nordenex.biss.util.DateUtils;
import com.nordenex.biss.util.SDCardUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.file.FileUtils;
import com.nordenex.biss.util.photo.SelectModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ReleaseCargoActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        AddPhotosAdapter.OnPhotoItemClickListener {

    public static final String BUNDLE_BUSINESS_CARD = "business_card";
    /**
     * 照片本地保存路径
     */
    private static final String PHOTO_ROOT_PATH = SDCardUtils.getAbsolutePath("BISS/photos/");

    /**
     * 照片后缀
     */
    private static final String PHOTO_SUFFIX = ".jpg";
    /**
     * Request codes for both requestPermissions and startActivityForResult; TAKE_PHOTO and
     * SELECT_PHOTO are each used in both, SELECT_BRAND_TAG only for an activity result.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_PHOTO = 2;
    private static final int SELECT_BRAND_TAG = 3;
    private RelativeLayout rlBack;
    private RecyclerView rvPhotos;
    private Dialog mSelectPicDialog;
    /**
     * Holds the confirm dialog built most recently; the tv_cancel and tv_ensure clicks dismiss
     * this one.
     */
    private Dialog mAbandonEditConcernDialog;
    /**
     * Paths shown in the grid, in the order they were added; the adapter is built over this list
     * and is notified after each change made here.
     */
    private ArrayList<String> mPhotoPaths;
    /**
     * Holds the last album picker result. It is passed back to the picker, which starts with
     * nothing picked, and replaced on every SELECT_PHOTO result.
     */
    private ArrayList<String> mImagePaths;
    private AddPhotosAdapter mAddPhotosRvAdapter;
    /**
     * Photo limit: given to the adapter, used as the picker's total, and the count at which a tap
     * on any tile opens the viewer.
     */
    private int maxNum = 4;
    private ImageView ivUploadPic;
    private TextView tvUpLoadPic;
    private TextView tvUpLoadPicNotice;
    /**
     * Path of the shot in progress; set before launching the camera and read back in
     * onActivityResult, so it must still hold that path when the result arrives.
     */
    private String photoPath;
    private String photoName;
    private TextView tvPicNotice;
    private ImageView ivAddTag;
    private TextView tvBrandTag;
    private String brandTagSelected;
    private EditText etMessage;
    private TextView tvMessageHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_release_cargo);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Views must be found before initData builds the grid and initEvent attaches listeners,
        // because both use those fields.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
        ivUploadPic = (ImageView) findViewById(R.id.iv_upload_pic);
        tvUpLoadPic = (TextView) findViewById(R.id.tv_upload_pic);
        tvUpLoadPicNotice = (TextView) findViewById(R.id.tv_upload_pic_notice);
        tvPicNotice = (TextView) findViewById(R.id.tv_pic_notice);
        ivAddTag = (ImageView) findViewById(R.id.iv_add_tag);
        tvBrandTag = (TextView) findViewById(R.id.tv_tag);
        etMessage = (EditText) findViewById(R.id.et_message);
        tvMessageHint = (TextView) findViewById(R.id.tv_message_hint);
    }

    private void initData() {
        mPhotoPaths = new ArrayList<>();
        mImagePaths = new ArrayList<>();
        mAddPhotosRvAdapter = new AddPhotosAdapter(mContext, mPhotoPaths, maxNum);

        // Four columns, so up to four tiles sit in one row.
        rvPhotos.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvPhotos.setAdapter(mAddPhotosRvAdapter);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        ivUploadPic.setOnClickListener(this);
        ivAddTag.setOnClickListener(this);
        // Grid taps arrive in onItemClick with a type code, not through onClick.
        mAddPhotosRvAdapter.setOnItemClickListener(this);
        etMessage.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                popAbandonEditConcernDialog();
                break;
            case R.id.iv_upload_pic:
                popPicSelectDialog();
                break;
            case R.id.iv_add_tag:
                // Opens the tag picker with an empty list of preselected tags; the choice comes
                // back under SELECT_BRAND_TAG.
                Intent addBrandTagIntent = BrandTagActivity.getBrandTagIntent(mContext, new ArrayList<String>());
                startActivityForResult(addBrandTagIntent, SELECT_BRAND_TAG);
                break;
            case R.id.rl_camera:
                // Starts the permission check, which may go straight to the camera, then closes
                // the chooser most recently opened by popPicSelectDialog.
                getPhotographPermission();
                mSelectPicDialog.dismiss();
                break;
            case R.id.rl_album:
                getAlbumPermission();
                mSelectPicDialog.dismiss();
                break;
            case R.id.tv_cancel:
                // These ids belong to the abandon-edit dialog: cancel only closes it, while ensure
                // also finishes the activity.
                mAbandonEditConcernDialog.dismiss();
                break;
            case R.id.tv_ensure:
                finish();
                mAbandonEditConcernDialog.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(int type, View view, int position) {
        // 22：删除该位置的图片；11：点击图片或添加按钮
        switch (type) {
            case 22:
                // Removes by index and redraws the whole grid. Emptying the list brings back the
                // upload prompt that the first add hid.
                mPhotoPaths.remove(position);
                mAddPhotosRvAdapter.notifyDataSetChanged();
                if (mPhotoPaths.size() == 0) {
                    rvPhotos.setVisibility(View.GONE);
                    tvPicNotice.setVisibility(View.GONE);
                    ivUploadPic.setVisibility(View.VISIBLE);
                    tvUpLoadPic.setVisibility(View.VISIBLE);
                    tvUpLoadPicNotice.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                // Below the limit, a position at or past the list size counts as the add tile.
                // Example with maxNum 4 and 2 photos: positions 0 and 1 open the viewer and
                // position 2 opens the chooser. With 4 photos every tap opens the viewer.
                if (mPhotoPaths.size() < maxNum) {
                    if (mPhotoPaths.size() == 0) {
                        popPicSelectDialog();
                    } else if (position < mPhotoPaths.size()) {
                        jumpToPhotoDisplay(position);
                    } else {
                        popPicSelectDialog();
                    }
                } else {
                    jumpToPhotoDisplay(position);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_message:
                // The hint overlays the field: it is hidden while the field has focus, and on blur
                // it is shown again only when the text is empty.
                if (hasFocus) {
                    tvMessageHint.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(etMessage.getText().toString())) {
                        tvMessageHint.setVisibility(View.VISIBLE);
                    } else {
                        tvMessageHint.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO: {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Reads the camera's file back, passing the screen's pixel width and height,
                    // and writes the result over the same path before listing it. A null bitmap
                    // gets a toast and adds nothing.
                    Bitmap bitmap = BitmapUtils.getBitmapFromFile(photoPath, dm.widthPixels, dm.heightPixels);
                    if (bitmap != null) {
                        BitmapUtils.saveBitmap(bitmap, photoPath);
                        mPhotoPaths.add(photoPath);
                        mAddPhotosRvAdapter.notifyDataSetChanged();

                        rvPhotos.setVisibility(View.VISIBLE);
                        tvPicNotice.setVisibility(View.VISIBLE);
                        ivUploadPic.setVisibility(View.GONE);
                        tvUpLoadPic.setVisibility(View.GONE);
                        tvUpLoadPicNotice.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mContext, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case SELECT_PHOTO: {
                    // The picker returns its picks under select_result; they are appended after
                    // the photos already in the grid.
                    mImagePaths = data.getStringArrayListExtra("select_result");
                    mPhotoPaths.addAll(mImagePaths);
                    mAddPhotosRvAdapter.notifyDataSetChanged();
                    if (mPhotoPaths.size() > 0) {
                        rvPhotos.setVisibility(View.VISIBLE);
                        tvPicNotice.setVisibility(View.VISIBLE);
                        ivUploadPic.setVisibility(View.GONE);
                        tvUpLoadPic.setVisibility(View.GONE);
                        tvUpLoadPicNotice.setVisibility(View.GONE);
                    }
                }
                break;
                case SELECT_BRAND_TAG:
                    // An empty or missing tag resets the label to its placeholder text and clears
                    // its selected state.
                    brandTagSelected = data.getStringExtra(BrandTagActivity.BRAND_TAG_SELECTED);
                    if (!TextUtils.isEmpty(brandTagSelected)) {
                        tvBrandTag.setText(brandTagSelected);
                        tvBrandTag.setSelected(true);
                    } else {
                        tvBrandTag.setText("添加产品或品牌标签(最多3个）");
                        tvBrandTag.setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case TAKE_PHOTO:
                // Only the first entry, CAMERA, is checked; the camera starts as soon as it is
                // granted.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "请授予该APP拍照权限", Toast.LENGTH_SHORT).show();
                } else {
                    startCameraActivity();
                }
                break;
            case SELECT_PHOTO:
                // Index 2 is READ_EXTERNAL_STORAGE in the array that getAlbumPermission requests;
                // fewer than three results counts as denied.
                if (grantResults.length < 3 || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "请授予该APP读写权限权限", Toast.LENGTH_SHORT).show();
                } else {
                    startAlbumActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it goes through the same confirm dialog as the title bar.
        popAbandonEditConcernDialog();
    }

    private void popPicSelectDialog() {
        // A new dialog is built on each call and stored here, replacing the reference to any
        // earlier one.
        mSelectPicDialog = new Dialog(this, R.style.AlertDialog);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.pic_select_dialog_layout, null);

        view.findViewById(R.id.rl_camera).setOnClickListener(this);
        view.findViewById(R.id.rl_album).setOnClickListener(this);

        mSelectPicDialog.setContentView(view);
        Window dialogWindow = mSelectPicDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's natural height.
        // The dialog is full-width, that tall, and sits at the bottom.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 20.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mSelectPicDialog.show();
    }

    private void popAbandonEditConcernDialog() {
        mAbandonEditConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.exit_edit_business_card_concern_dialog_layout, null);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ensure).setOnClickListener(this);

        mAbandonEditConcernDialog.setContentView(view);
        Window dialogWindow = mAbandonEditConcernDialog.getWindow();
        // Same sizing as the chooser dialog, but centred.
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 20.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mAbandonEditConcernDialog.show();
    }

    private void jumpToPhotoDisplay(int position) {
        String currentPath = mPhotoPaths.get(position);
        // The file is checked before opening the viewer; a missing file shows a toast instead.
        if (FileUtils.isFileExist(currentPath)) {
            Intent intent = PhotoDisplayActivity.getPhotoDisplayIntent(mContext, currentPath);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCameraActivity() {
        Date date = new Date(System.currentTimeMillis());
        try {
            // The name is the current time down to the second. If formatting throws, photoName
            // keeps its earlier value and the path is built from that.
            photoName = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            e.printStackTrace();
        }

        photoPath = PHOTO_ROOT_PATH + photoName + PHOTO_SUFFIX;
        // The camera app writes through a content URI from this authority, not through a raw file
        // path; the authority must match the FileProvider declared for the app.
        Uri imageUri = FileProvider.getUriForFile(mContext, "com.nordenex.biss.fileprovider", new File(photoPath));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, TAKE_PHOTO);
    }

    /**
     * 获取拍照权限
     */
    private void getPhotographPermission() {
        // The camera and album helpers both request CAMERA, WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE together. The request code sends the result to the matching
        // action. If READ_EXTERNAL_STORAGE (and for the camera, CAMERA) is already granted, the
        // action starts directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            String[] permission = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permission, TAKE_PHOTO);
        } else {
            startCameraActivity();
        }
    }

    /**
     * 获取相册权限
     */
    private void getAlbumPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            String[] permission = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permission, SELECT_PHOTO);
        } else {
            startAlbumActivity();
        }
    }

    private void startAlbumActivity() {
        // Multi-select picker with no camera tile and a total of 4. The previous selection is
        // passed but not picked again, and the current photo count goes as "albumCount".
        PhotoPickerActivity.PhotoPickerIntent intent = new PhotoPickerActivity.PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCamera(false);
        intent.setMaxTotal(maxNum);
        intent.setSelectedPaths(mImagePaths);
        intent.putExtra("albumCount", mPhotoPaths.size());
        startActivityForResult(intent, SELECT_PHOTO);
    }
}
