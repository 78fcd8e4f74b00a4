/*
 * Edits the user's nickname. A text watcher caps the input at six characters and shows a live
 * count. The confirm button sends a non-empty name through UserManager, with this activity as the
 * HTTP callback. A success answer tagged 1003 is parsed into EditUserNameCallback. An inner code
 * of 200 stores the username returned by the server in AppData.userInfo and closes the screen; any
 * other code shows a retry toast.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.UserManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.EditUserNameCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.SoftKeyboardUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

public class EditUserNickNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener, HttpCallback {

    public static String USER_NICK_NAME = "user_nick_name";
    private EditText etNickName;
    private RelativeLayout rlBack;
    private TextView tvEnsure, tvWordCount;
    private static String TAG = EditUserNickNameActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_edit_user_nick_name);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        initView();
        initData();
        initEvent();

    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        etNickName = findViewById(R.id.et_nick_name);
        tvWordCount = findViewById(R.id.tv_word_count);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    private void initData() {}

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        etNickName.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing a seventh character cuts the text back to its first six. That setText fires this
        // method again with length 6, and the else branch then shows the count as 6 of 6. The
        // keyboard is hidden as well.
        if (s.length() >= 7) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            etNickName.setText(s.subSequence(0, 6));
            ToastUtil.showShort(mContext, "最多可输入六个字符");
        } else {
            // The word_count string is formatted with the current length and the maximum of 6.
            String countString = getString(R.string.word_count, s.length(), 6);
            tvWordCount.setText(countString);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_ensure:
                // Only empty text is blocked; any non-empty name up to six characters is sent.
                if (TextUtils.isEmpty(etNickName.getText().toString())) {
                    ToastUtil.showShort(mContext, "用户名为空");
                } else {
                    UserManager manager = new UserManager();
                    manager.changeUserName(etNickName.getText().toString(), this);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        switch (code) {
            // The code identifies the change-username request; other codes are ignored.
            case 1003:
                EditUserNameCallback callback = GsonUtils.string2Object(string, EditUserNameCallback.class);
                if (callback.getCode() == 200) {
                    // Unlike the card editing screens, the stored name comes from the response
                    // data, not from the text field.
                    AppData.userInfo.setUsername(callback.getData().getUsername());
                    Log.d(TAG, "onSuccess: userName = " + AppData.userInfo.getUsername());
                    finish();
                } else {
                    ToastUtil.showShort(mContext, "设置用户名失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int code, int errorCode, String errorString) {
        // Only the error code and text are logged, and the user gets a generic toast.
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode +",errorString = " + errorString);
        ToastUtil.showShort(mContext, "网络请求失败");
    }
}
