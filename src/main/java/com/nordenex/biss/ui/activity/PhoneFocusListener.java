/*
 * Checks the phone number when the attached view gains focus. With fewer than 11 characters typed,
 * for example 7, it takes focus off etEnsureCode and shows a toast. With 11 or more it does
 * nothing, and losing focus is ignored.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.util.ToastUtil;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final LoginWithPhoneActivity activity;

     PhoneFocusListener(LoginWithPhoneActivity loginWithPhoneActivity) {
        activity = loginWithPhoneActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (activity.etPhoneNum.getText().toString().length() < 11){
                activity.etEnsureCode.clearFocus();
                ToastUtil.showShort(activity.mContext,"请填写正确的手机号码");
            }
        }
    }
}
