/*
 * Lets the user edit their business card. It fills the name, phone, company and avatar from
 * AppData.cardInfo, and opens a separate editor screen for each text field; onResume re-reads
 * AppData.cardInfo each time this screen comes back to the front. The avatar follows a chain: a
 * selection dialog, then the camera or the album (after a runtime permission check), then
 * ClipImageActivity for cropping, then an upload through FileManager. The upload reply (7000)
 * triggers CardManager.changeCardHeadIcon with the first returned URL, and that reply (2000)
 * stores the URL in AppData.cardInfo. The fileCallback field carries the URL between those two
 * replies. The confirm button only checks that the name, company and phone are not empty, then
 * closes the screen.
 */
package com.nordenex.biss.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.api.CardManager;
import com.nordenex.biss.api.FileManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.GetCardInfoCallback;
import com.nordenex.biss.callback.GetPostFileCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.data.user.UserCard;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.nordenex.biss.util.file.FileUtils;

import java.io.File;

/**
 * 名片编辑
 */
public class EditBusinessCardActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    public static final String BUNDLE_USER_CARD = "user_card";
    private static String TAG = EditBusinessCardActivity.class.getSimpleName();
    /**
     * Resumes the action the user picked once the permission is granted. A denial does nothing, so
     * the user has to pick again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // grantResults can be empty when the permission request is interrupted, hence the
            // length check before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    /**
     * These request codes must stay distinct, because onActivityResult and
     * onRequestPermissionsResult tell each flow apart only by code.
     */
    private static final int REQUEST_CAPTURE = 100;//拍照的相机
    private static final int REQUEST_PICK = 101;//从相册选择
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * Set to 1 by both the album and camera paths, and passed to ClipImageActivity as the "type"
     * extra.
     */
    private int type;

    private UserCard userCard;

    // Kept in the saved state, since the activity may be recreated while the camera is open.
    private File tempFile;
    private RelativeLayout rlBack;
    /**
     * Holds the upload reply from the 7000 branch, so the 2000 branch can read the uploaded URL.
     */
    private GetPostFileCallback fileCallback;

    /**
     * Recreated on every avatar tap in popPicSelectDialog, and dismissed by the album and camera
     * handlers.
     */
    private Dialog mSelectPicDialog;
    private RelativeLayout rlEditHeadIcon;//头像修改层
    private RelativeLayout rlUserRealName;//姓名布局
    private TextView tvUserRealName;//名片上的姓名
    private RelativeLayout rlUserPhoneNumber;//电话布局
    private TextView tvUserPhoneNumber;//名片上的电话
    private RelativeLayout rlUserCompanyName;//公司布局
    private TextView tvUserCompanyName;//名片上的公司名称
    private RelativeLayout rlUserSignature;//个性签名布局
    private TextView tvUserSignature;//名片上的个性签名
    ImageView ivUserHeadIcon;//头像
    private TextView tvEnsure;//确认按钮
    private String editReturnUserSignature;
    private String editReturnShareMessage;
    private Bundle bundle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target file before anything else runs, so a capture result that
        // arrives after the activity is recreated can still find it.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("temp_file");
        }
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_business_card_edit);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        rlEditHeadIcon = (RelativeLayout) findViewById(R.id.rl_edit_head_icon);
        ivUserHeadIcon = (ImageView) findViewById(R.id.iv_user_head_icon);
        rlUserRealName = (RelativeLayout) findViewById(R.id.rl_user_real_name);
        tvUserRealName = (TextView) findViewById(R.id.tv_user_real_name);
        rlUserPhoneNumber = (RelativeLayout) findViewById(R.id.rl_user_phone_number);
        tvUserPhoneNumber = (TextView) findViewById(R.id.tv_user_phone_number);
        rlUserCompanyName = (RelativeLayout) findViewById(R.id.rl_user_company_name);
        tvUserCompanyName = (TextView) findViewById(R.id.tv_user_company_name);
        rlUserSignature = (RelativeLayout) findViewById(R.id.rl_user_signature);
        tvUserSignature = (TextView) findViewById(R.id.tv_signature);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
    }

    private void initData() {
        // Only the phone is set here; onResume, which runs right after onCreate, fills the
        // remaining fields.
        if (AppData.cardInfo != null) {
            tvUserPhoneNumber.setText(AppData.cardInfo.getTelephone().toString());
        }
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlEditHeadIcon.setOnClickListener(this);
        rlUserRealName.setOnClickListener(this);
        rlUserPhoneNumber.setOnClickListener(this);
        rlUserCompanyName.setOnClickListener(this);
        rlUserSignature.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.rl_edit_head_icon:
                popPicSelectDialog();
                break;
            case R.id.rl_user_real_name:
                // These editors return to this screen, whose onResume refreshes the fields from
                // AppData.cardInfo.
                startActivity(new Intent(mContext, EditUserRealNameActivity.class));
                break;
            case R.id.rl_user_phone_number:
                startActivity(new Intent(mContext, EditUserPhoneNumberActivity.class));
                break;
            case R.id.rl_user_company_name:
                startActivity(new Intent(mContext, EditUserCompanyNameActivity.class));
                break;
            case R.id.rl_user_signature:
                startActivity(new Intent(mContext, EditUserSignatureActivity.class));
                break;
            case R.id.tv_ensure:
                // The fields are checked in order (name, company, phone) and only the first empty
                // one is reported; nothing is sent to the server here.
                if (TextUtils.isEmpty(tvUserRealName.getText().toString())) {
                    ToastUtil.showShort(mContext, "请设置名片上要显示的姓名");
                    return;
                } else if (TextUtils.isEmpty(tvUserCompanyName.getText().toString())) {
                    ToastUtil.showShort(mContext, "请设置名片上要显示的公司名称");
                    return;
                } else if (TextUtils.isEmpty(tvUserPhoneNumber.getText().toString())) {
                    ToastUtil.showShort(mContext, "请设置名片上要显示的联系方式");
                    return;
                }
                finish();
                break;
            // The album and camera ids belong to views inside the dialog, which popPicSelectDialog
            // wires to this same listener.
            case R.id.rl_album:
                type = 1;
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();

                }
                // The dialog is closed whether the album opened or a permission prompt was shown
                // instead.
                mSelectPicDialog.dismiss();
                break;
            case R.id.rl_camera:
                type = 1;
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                mSelectPicDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putSerializable("temp_file", tempFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from any of the three requests is ignored.
        if (resultCode == RESULT_OK) { // 返回成功
            switch (requestCode) {
                case REQUEST_CAPTURE: // 拍照完成回调

                    if (resultCode == RESULT_OK) {
                        //uri为原文件对应的Uri
                        Uri uri = Uri.fromFile(tempFile);
                        // The camera wrote its output to tempFile, so its URI is used rather than
                        // the result intent.
                        gotoClipActivity(uri);
                    }
                    break;
                case REQUEST_PICK: // 访问相册完成回调
                    if (resultCode == RESULT_OK) {
                        // The picker returns the chosen image's URI in the result intent.
                        Uri uri = data.getData();
                        gotoClipActivity(uri);
                    }
                    break;
                case REQUEST_CROP_PHOTO: // 从剪切图片返回的数据
                    if (resultCode == RESULT_OK) {
                        Uri croppedUri = data.getData();
                        // ClipImageActivity may return no URI, and then nothing is shown or
                        // uploaded.
                        if (croppedUri == null) {
                            return;
                        }
                        // The cropped URI is turned into a file path and decoded; if decoding
                        // fails, BitmapFactory returns null and the ImageView is cleared.
                        String filePath = FileUtils.getRealFilePathFromUri(getApplicationContext(), croppedUri);
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        if (type == 1) {
                            ivUserHeadIcon.setImageBitmap(bitmap);

                        } else {
                            ivUserHeadIcon.setImageBitmap(bitmap);
                        }
                        File file = mContext.getDatabasePath(filePath);
                        Log.d(TAG + "/jzh/", "onActivityResult:file = " + file);
                        FileManager fileManager = new FileManager();
                        // Uploads the cropped image. The reply comes back in onSuccess under 7000,
                        // or in onFail.
                        fileManager.postPic(file, this);
                    }
                    break;
            }
        }
    }

    private void popPicSelectDialog() {
        // Uses a new Dialog on each call; the field always points to the latest one.
        mSelectPicDialog = new Dialog(this, R.style.HorizontalDialog);
        RelativeLayout rlPopDialogHeadImg = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_icon_edit_select_dialog_layout, null);
        View camera = rlPopDialogHeadImg.findViewById(R.id.rl_camera);
        View photo = rlPopDialogHeadImg.findViewById(R.id.rl_album);

        camera.setOnClickListener(this);
        photo.setOnClickListener(this);
        mSelectPicDialog.setContentView(rlPopDialogHeadImg);
        Window dialogWindow = mSelectPicDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // MeasureSpec value 0 means UNSPECIFIED, so the layout reports its natural height, which
        // becomes the window height; the width spans the whole screen.
        rlPopDialogHeadImg.measure(0, 0);
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = rlPopDialogHeadImg.getMeasuredHeight();

        lp.alpha = 20.0f;

        dialogWindow.setAttributes(lp);
        mSelectPicDialog.show();

    }

    /**
     * 打开相机拍照
     */
    private void gotoCamera() {
        Log.d("lucas", "*****************打开相机********************");
        // 创建File对象，用于存储拍照后的图片
        tempFile = new File(FileUtils.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mContext, "com.nordenex.biss.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The camera writes to EXTRA_OUTPUT, so onActivityResult reads tempFile rather than
        // returned data.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 访问相册
     */
    private void gotoPhoto() {
        Log.d("lucas", "*****************打开图库********************");
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapped in a chooser so the user can pick which gallery app handles the request.
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    /**
     * 打开截图界面
     */
    public void gotoClipActivity(Uri uri) {
        // Returns early when there is no URI, so the crop screen never starts without an image.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        // ClipImageActivity receives the type extra along with the source image as the intent
        // data.
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * Runs after onCreate and each time an editor screen closes. Each non-empty field overwrites
     * the displayed text, and empty ones keep what is already shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppData.cardInfo != null) {
            if (!TextUtils.isEmpty(AppData.cardInfo.getRealName().toString())) {
                tvUserRealName.setText(AppData.cardInfo.getRealName().toString());
            }
            if (!TextUtils.isEmpty(AppData.cardInfo.getTelephone().toString())) {
                tvUserPhoneNumber.setText(AppData.cardInfo.getTelephone().toString());
            }
            if (!TextUtils.isEmpty(AppData.cardInfo.getCompany().toString())) {
                tvUserCompanyName.setText(AppData.cardInfo.getCompany().toString());
            }
            if (!TextUtils.isEmpty(AppData.cardInfo.getAvatarUrl())) {
                // Loads the avatar at 112x112, showing the default head image until it arrives.
                Glide.with(mContext).load(AppData.cardInfo.getAvatarUrl()).override(112, 112).placeholder(R.mipmap.personal_center_not_login_head).into(new HeadIconTarget(this));
            }
        }
    }

    @Override
    public void onSuccess(int code, String string) {
        Log.d(TAG + "/jzh/", "onSuccess: string = " + string);
        // 7000 is the file upload reply and 2000 the card avatar change reply; the second is only
        // sent after the first succeeds.
        switch (code) {
            case 7000://加载图片成功

                fileCallback = GsonUtils.string2Object(string, GetPostFileCallback.class);
                if (fileCallback.getCode() == 200) {
                    CardManager cardManager = new CardManager();
                    // Only the first uploaded file's URL is used as the new avatar.
                    cardManager.changeCardHeadIcon(fileCallback.getData().get(0).getUrl(), this);
                }
                break;
            case 2000:
                GetCardInfoCallback headIconCallback = GsonUtils.string2Object(string, GetCardInfoCallback.class);
                if (headIconCallback.getCode() == 200) {
                    // Reads the URL saved by the 7000 branch, so this branch relies on that one
                    // having run first.
                    AppData.cardInfo.setAvatarUrl(fileCallback.getData().get(0).getUrl());
                    Glide.with(mContext).load(AppData.cardInfo.getAvatarUrl()).override(112, 112).into(ivUserHeadIcon);
                    ToastUtil.showShort(mContext, "修改名片头像成功");
                }
                break;
        }
    }

    @Override
    public void onFail(int code, int errorCode, String errorString) {
        Log.d(TAG + "/jzh/", "onFail: code = " + errorCode + ",errorString =" + errorString);
        // Shown for every failed request, including the avatar change call that follows the
        // upload.
        ToastUtil.showShort(mContext, "上传名片头像失败");
    }
}
