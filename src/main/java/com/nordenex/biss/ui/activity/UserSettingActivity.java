/*
 * Runs the user settings screen: it shows the name, masked phone number, password state and avatar
 * from AppData.userInfo, and opens an editor for each. Changing the avatar is a chain of steps.
 * Tapping the head row opens a camera or album dialog, and a permission request may detour through
 * onRequestPermissionsResult. The capture or pick result then goes to ClipImageActivity, and the
 * crop result is shown and uploaded. Server answers arrive in onSuccess, where the 7000 answer
 * stores fileCallback and the later 1006 answer reads it. Logging out clears AppData and opens the
 * phone login screen.
 */
package com.nordenex.biss.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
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
import com.nordenex.biss.api.FileManager;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.GetPostFileCallback;
import com.nordenex.biss.callback.GetUserInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;
import com.nordenex.biss.util.file.FileUtils;

import java.io.File;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    private static String TAG = "UserSettingActivity";

    private RelativeLayout rlBack;
    private RelativeLayout rlHeadIcon;
    private RelativeLayout rlUserNickName;
    private RelativeLayout rlBindingPhoneNum;
    private RelativeLayout rlLoginPassword;
    private RelativeLayout rlVersion;
    private RelativeLayout rlCleanCache;

    /**
     * Package-private rather than private, so other classes in this package can reach it.
     */
    ImageView ivHeadIcon;
    private TextView tvUserNickName;
    private TextView tvBindingPhoneNum;
    private TextView tvLoginPassword;
    private TextView tvVersion;
    private TextView tvCleanCache;
    private TextView tvChangeAccount;

    /**
     * Passed to ClipImageActivity as the "type" extra and checked when the crop returns; the
     * camera and album cases both set it to 1 before launching.
     */
    private int type;
    /**
     * Both dialogs are rebuilt each time they open, and their inner views send clicks to onClick.
     * The dialog cases there can only fire after the matching field has been set.
     */
    private Dialog mSelectPicDialog;
    private Dialog mChangeAccountConcernDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tempFile is restored first, so a REQUEST_CAPTURE result delivered to a recreated
        // activity still finds the photo file.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("temp_file");
        }
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_user_setting);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Views must be found before initEvent attaches listeners; otherwise setOnClickListener
        // would run on null fields.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_title);
        rlHeadIcon = (RelativeLayout) findViewById(R.id.rl_head_icon);
        rlUserNickName = (RelativeLayout) findViewById(R.id.rl_user_nick_name);
        rlBindingPhoneNum = (RelativeLayout) findViewById(R.id.rl_binding_phone_number);
        rlLoginPassword = (RelativeLayout) findViewById(R.id.rl_login_password);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_version);
        rlCleanCache = (RelativeLayout) findViewById(R.id.rl_clean_cache);

        ivHeadIcon = (ImageView) findViewById(R.id.iv_user_head_icon);
        tvUserNickName = (TextView) findViewById(R.id.tv_user_nick_name);
        tvBindingPhoneNum = (TextView) findViewById(R.id.tv_user_binding_phone_number);
        tvLoginPassword = (TextView) findViewById(R.id.tv_edit_password);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvCleanCache = (TextView) findViewById(R.id.tv_clean_cache);
        tvChangeAccount = (TextView) findViewById(R.id.tv_change_account);
    }


    private void initData() {
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        rlHeadIcon.setOnClickListener(this);
        rlUserNickName.setOnClickListener(this);
        rlBindingPhoneNum.setOnClickListener(this);
        rlLoginPassword.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlCleanCache.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the rows, the logout text and the views inside both dialogs, telling
        // them apart by view id.
        switch (v.getId()) {
            case R.id.rl_title:
                // The value 3 is passed to MainActivity unchanged, and this screen is not finished
                // here.
                Intent intent = MainActivity.getMainActivityIntent(mContext, 3);
                startActivity(intent);
                break;
            case R.id.rl_head_icon:
                popPicSelectDialog();
                break;
            case R.id.rl_user_nick_name:
                Intent nickNameIntent = new Intent(mContext, EditUserNickNameActivity.class);
                // The nickname editor returns through onActivityResult under EDIT_NICK_NAME.
                startActivityForResult(nickNameIntent,EDIT_NICK_NAME);
                break;
            case R.id.rl_binding_phone_number:
                String phoneNum = tvBindingPhoneNum.getText().toString();
                Intent bindingIntent = EditBindingPhoneNumberActivity.getEditBindingNumIntent(mContext,phoneNum);
                startActivity(bindingIntent);
                break;
            case R.id.rl_login_password:
                Intent changePasswordIntent = new Intent(mContext,ChangePasswordActivity.class);
                startActivity(changePasswordIntent);
                break;
            case R.id.tv_change_account:
                popChangeAcountConcernDialog();
                break;
            // Without the permission, the request is made and gotoCamera runs later from
            // onRequestPermissionsResult. The dialog is dismissed in both cases.
            case R.id.rl_camera:
                type = 1;
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UserSettingActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                mSelectPicDialog.dismiss();
                break;
            // Same pattern as the camera case, but with the read permission and gotoPhoto.
            case R.id.rl_album:
                type = 1;
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UserSettingActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                mSelectPicDialog.dismiss();
                break;
            case R.id.tv_cancel:
                mChangeAccountConcernDialog.dismiss();
                break;
            // Logout clears the shared login state in AppData before opening the login screen.
            // Because onResume finishes this activity when userInfo is null, coming back here
            // closes it.
            case R.id.tv_ensure:
                mChangeAccountConcernDialog.dismiss();
                AppData.userInfo = null;
                AppData.token = "";
                AppData.cardInfo = null;
                AppData.loggedIn = false;
                startToActivity(LoginWithPhoneActivity.class);
                break;
        }
    }

    /**
     * Request codes must stay distinct, because onActivityResult and onRequestPermissionsResult
     * tell results apart only by them. 100 to 104 cover capture, pick, crop and the two permission
     * requests, and 5 covers the nickname editor.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int EDIT_HEAD_PIC = 1;
    private static final int EDIT_NICK_NAME = 5;
    /**
     * Set in gotoCamera and read back when REQUEST_CAPTURE returns, because the captured photo is
     * found only through this file. It is kept in the saved state, since the activity may be
     * recreated while the camera is open.
     */
    private File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "temp_file" key; renaming it in one
        // place needs the same change in the other.
        outState.putSerializable("temp_file", tempFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code, including the nickname
        // editor.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    if (resultCode == RESULT_OK) {
                        // The camera writes into tempFile instead of returning data, so the file
                        // URI is rebuilt from that file here.
                        gotoClipActivity(Uri.fromFile(tempFile));
                    }
                    break;
                case REQUEST_PICK:
                    if (resultCode == RESULT_OK) {
                        // The gallery returns a content URI in data; gotoClipActivity ignores a
                        // null URI.
                        gotoClipActivity(data.getData());
                    }
                    break;
                case REQUEST_CROP_PHOTO:  //剪切图片返回
                    if (resultCode == RESULT_OK) {
                        // A crop with no URI ends handling silently and leaves the old avatar in
                        // place.
                        final Uri uri = data.getData();
                        if (uri == null) {
                            return;
                        }
                        // The URI is resolved to a path so the bitmap can be decoded and shown at
                        // once, before the upload finishes.
                        String cropImagePath = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                        if (type == 1) {
                            ivHeadIcon.setImageBitmap(bitMap);
                        } else {
                            ivHeadIcon.setImageBitmap(bitMap);
                        }

                        // 接口上传头像
                        File file = mContext.getDatabasePath(cropImagePath);
                        Log.d(TAG + "/devuser/", "onActivityResult:file = " + file);
                        // The upload answer comes back to onSuccess or onFail on this activity.
                        new FileManager().postPic(file, this);
                    }
                    break;
                case EDIT_NICK_NAME:
                    // An empty or missing extra leaves the shown name unchanged.
                    String nickName = data.getStringExtra(EditUserNickNameActivity.USER_NICK_NAME);
                    if (!TextUtils.isEmpty(nickName)){
                        tvUserNickName.setText(nickName);
                        tvUserNickName.setSelected(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since each request asks for one permission. A
        // denial does nothing, and the user must tap again.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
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
     * 打开头像选择的dialog
     */
    private void popPicSelectDialog() {
        // A new Dialog is built each time and stored in mSelectPicDialog, which the camera and
        // album cases dismiss.
        mSelectPicDialog = new Dialog(this, R.style.HorizontalDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.head_icon_edit_select_dialog_layout, null);

        layout.findViewById(R.id.rl_camera).setOnClickListener(this);
        layout.findViewById(R.id.rl_album).setOnClickListener(this);

        mSelectPicDialog.setContentView(layout);
        Window window = mSelectPicDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural height. That
        // height becomes the window height, while the width spans the screen.
        layout.measure(0, 0);
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = layout.getMeasuredHeight();
        params.alpha = 20;
        window.setAttributes(params);
        mSelectPicDialog.show();
    }

    /**
     * Each call creates a new file named by the current time in milliseconds, such as
     * 1234567890123.jpg, in the image folder under external storage. It is stored in tempFile so
     * the capture result can find it.
     */
    private void gotoCamera() {
        Log.d("tester", "*****************打开相机********************");
        //创建拍照存储的图片文件
        tempFile = new File(FileUtils.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.nordenex.biss.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The captured image is not returned in the result; onActivityResult reads it back from
        // tempFile.
        startActivityForResult(intent, REQUEST_CAPTURE);

    }

    private void gotoPhoto() {
        Log.d("tester", "*****************打开图库********************");
        // The pick intent is wrapped in a chooser, so the user can pick which gallery app answers.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(getAlbum, "请选择图片"), REQUEST_PICK);
    }


    /**
     * 剪切图片
     */
    public void gotoClipActivity(Uri uri) {
        // A null URI is dropped without any feedback.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        // The crop screen receives the same type value that is checked again when its result
        // returns under REQUEST_CROP_PHOTO.
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fields are refilled on every resume, so edits that child screens make to
        // AppData.userInfo show on return.
        if (AppData.userInfo != null){
            // The mobile number is masked by keeping characters 0 to 2 and 7 to 10, so 13812345678
            // becomes 138****5678. The substring calls need at least 11 characters.
            if (!TextUtils.isEmpty(AppData.userInfo.getUsername()))
                tvUserNickName.setText(AppData.userInfo.getUsername());
            //隐藏手机号中间四位
            if (!TextUtils.isEmpty(AppData.userInfo.getMobile()))
                tvBindingPhoneNum.setText(AppData.userInfo.getMobile().substring(0,3) + "****"+ AppData.userInfo.getMobile().substring(7, 11));
            // The password label changes only when the user has a password; otherwise the layout's
            // own text stays.
            if (AppData.userInfo.isPassword())
                tvLoginPassword.setText("修改");
            if (!TextUtils.isEmpty(AppData.userInfo.getAvatarUrl())){
                // A placeholder shows until the image loads, and the result goes to
                // UserSettingHeadIconTarget rather than straight into a view.
                Glide.with(mContext).load(AppData.userInfo.getAvatarUrl()).override(112,112).placeholder(R.mipmap.personal_center_not_login_head).into(new UserSettingHeadIconTarget(this));
            }
        }else {
            // With no user info the screen closes, which is also what happens after logout.
            finish();
        }
    }

    /**
     * Holds the upload answer between the 7000 and 1006 responses, because the 1006 case reads the
     * avatar URL from it.
     */
    private GetPostFileCallback fileCallback;

    @Override
    public void onSuccess(int requestCode, String response) {
        Log.d(TAG + "/devuser/", "onSuccess: string = " + response);
        switch (requestCode) {
            // Upload answer: on code 200, the first returned file URL is passed to
            // changeUserHeadIcon with this activity as the callback.
            case 7000:
                fileCallback = GsonUtils.string2Object(response, GetPostFileCallback.class);
                if (fileCallback.getCode() == 200) {
                    new UserManager().changeUserHeadIcon(fileCallback.getData().get(0).getUrl(), this);
                }
                break;
            // On code 200, the URL from the stored upload answer is written into AppData.userInfo
            // and loaded into the head view at 112 by 112 pixels. Storing it there keeps the new
            // avatar across later onResume refreshes.
            case 1006:
                GetUserInfoCallback userInfoCallback = GsonUtils.string2Object(response, GetUserInfoCallback.class);
                if (userInfoCallback.getCode() == 200) {
                    AppData.userInfo.setAvatarUrl(fileCallback.getData().get(0).getUrl());
                    Glide.with(mContext).load(AppData.userInfo.getAvatarUrl()).override(112,112).into(ivHeadIcon);
                    ToastUtil.showShort(mContext, "修改头像成功");
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, int code, String errorString) {
        // Every failure, whatever its request code, shows the same avatar upload failure toast.
        Log.d(TAG + "/devuser/", "onFail: code = " + code + ",errorString =" + errorString);
        ToastUtil.showShort(mContext, "上传头像失败");
    }

    /**
     * 打开退出账号dialog
     */
    private void popChangeAcountConcernDialog() {
        // Built like the picture dialog, except the layout is measured after the width is set; its
        // cancel and ensure views send clicks to onClick.
        mChangeAccountConcernDialog = new Dialog(mContext, R.style.AlphaDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.exit_accout_concern_dialog_layout, null);

        layout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        layout.findViewById(R.id.tv_ensure).setOnClickListener(this);


        mChangeAccountConcernDialog.setContentView(layout);
        Window window = mChangeAccountConcernDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = getResources().getDisplayMetrics().widthPixels;
        layout.measure(0, 0);
        params.height = layout.getMeasuredHeight();
        params.alpha = 20;
        window.setAttributes(params);
        mChangeAccountConcernDialog.show();
    }
}
