/*
 * Edits the phone number on the user's card. The confirm button accepts only an entry of exactly
 * 11 characters and sends it through CardManager, with this activity as the HTTP callback. A
 * success answer tagged 2003 is parsed into EditCardBaseInfoCallback. An inner code of 200 copies
 * the field into AppData.cardInfo and closes the screen; any other code shows a toast.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.api.CardManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.EditCardBaseInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

public class EditUserPhoneNumberActivity extends BaseActivity implements View.OnClickListener,
        HttpCallback {

    private static String TAG = EditUserPhoneNumberActivity.class.getSimpleName();
    public static String USER_PHONE_NUMBER = "user_phone_number";
    private EditText etPhoneNumber;
    private RelativeLayout rlBack;
    private TextView tvEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_edit_user_phone_number);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        initView();
        initEvent();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    /**
     * There is no text watcher, so the length is checked only when confirm is pressed.
     */
    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_ensure:
                // The check counts characters: an empty entry, or one with 10 or 12 characters,
                // gets the toast and no request is sent.
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString())
                        || etPhoneNumber.getText().toString().length() != 11) {
                    ToastUtil.showShort(mContext, "请输入正确的手机号");

                } else {
                    CardManager cardManager = new CardManager();
                    cardManager.changeCardPhoneNum(etPhoneNumber.getText().toString(), this);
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
            // The code identifies the change-phone request; answers with other codes are ignored.
            case 2003:
                EditCardBaseInfoCallback callback = GsonUtils.string2Object(string, EditCardBaseInfoCallback.class);
                if (callback.getCode() == 200) {
                    // The stored number is read from the field at the time the answer arrives, not
                    // taken from the server reply.
                    AppData.cardInfo.setTelephone(etPhoneNumber.getText().toString());
                    finish();
                } else {
                    ToastUtil.showShort(mContext, "更改公司名失败，请重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int code, int errorCode, String errorString) {
        // Only errorCode and errorString are logged; the request code is not used.
        Log.d(TAG + "/yyd/", "onFail: code = " + errorCode +",errorString = " + errorString);
        ToastUtil.showShort(mContext, "网络请求失败");
    }
}
