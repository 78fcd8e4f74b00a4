/*
 * Edits the company name on the user's card. A text watcher caps the input at 16 characters and
 * shows a live character count. The confirm button sends the name through CardManager, with this
 * activity as the HTTP callback. A success answer tagged 2002 is parsed into
 * EditCardBaseInfoCallback. An inner code of 200 copies the field into AppData.cardInfo and closes
 * the screen; any other code shows a retry toast.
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
import com.nordenex.biss.api.CardManager;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.callback.EditCardBaseInfoCallback;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.common.HttpHelper.HttpCallback;
import com.nordenex.biss.util.GsonUtils;
import com.nordenex.biss.util.SoftKeyboardUtils;
import com.nordenex.biss.util.StatusBarUtils;
import com.nordenex.biss.util.ToastUtil;

public class EditUserCompanyNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        HttpCallback {

    private static String TAG = EditUserCompanyNameActivity.class.getSimpleName();
    private EditText etCompanyName;
    private TextView tvWordCount;
    private TextView tvEnsure;
    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_edit_user_company_name);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        initView();
        initEvent();

    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        etCompanyName = findViewById(R.id.et_company_name);
        tvWordCount = findViewById(R.id.tv_word_count);
        tvEnsure = findViewById(R.id.tv_ensure);
    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        etCompanyName.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Pasting 20 characters lands here, and setText cuts the text to the first 16. That change
        // fires onTextChanged again with length 16, so the else branch then shows the count as 16
        // of 16.
        if (s.length() >= 17) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            etCompanyName.setText(s.subSequence(0, 16));
            ToastUtil.showShort(mContext, "最多可输入十六个字符");
        } else {
            // The word_count string is formatted with the current length and the maximum of 16.
            String countString = getString(R.string.word_count, s.length(), 16);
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
                // Only empty text is rejected here; a name made of spaces is still sent.
                if (!TextUtils.isEmpty(etCompanyName.getText().toString())) {
                    CardManager cardManager = new CardManager();
                    cardManager.changeCardCompanyName(etCompanyName.getText().toString(), this);
                } else {
                    ToastUtil.showShort(mContext, "公司名称为空");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, String string) {
        Log.d(TAG + "/yyd/", "onSuccess: string = " + string);
        // The code tells which request answered, and only the company-name request (2002) is
        // handled.
        switch (code) {
            case 2002:
                EditCardBaseInfoCallback callback = GsonUtils.string2Object(string, EditCardBaseInfoCallback.class);
                if (callback.getCode() == 200) {

                    // The stored value is read from the field, not from the server reply, so it is
                    // whatever the box holds when the answer arrives.
                    AppData.cardInfo.setCompany(etCompanyName.getText().toString());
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
