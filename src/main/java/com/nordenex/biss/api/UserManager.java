/*
 * Handles account actions: registration, verification codes, two login modes, profile and password
 * changes, phone binding, feedback, the agreement text and personal-centre data. Each method
 * builds a LinkedHashMap of string fields and posts it as a form. Register, code request, both
 * logins and the agreement use postForm; the rest use postFormWithToken. Several methods share a
 * URL and differ only in the fields sent, such as login for phone-code and password sign-in, or
 * updateUser for avatar, nickname, password and phone.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.common.HttpHelper;

import java.util.LinkedHashMap;

public class UserManager {
    private static String tag = "UserManager";

    //注册
    public void userRegister(String phoneNum, String code, String password, HttpHelper.HttpCallback callback) {
        // The log line shows mobile and code but leaves the password out.
        Log.d(tag+"/yyd/", "userRegister:mobile = " + phoneNum + ",code = " +code);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phoneNum);
        map.put("code", code);
        // Keys go in the order mobile, code, password, which LinkedHashMap keeps when iterated.
        map.put("password", password);
        HttpHelper.postForm(1000, "https://app.server.example/v1/user/register", map, callback);
    }

    //获取验证码
    public void getVerificationCode(String phoneNum, String state, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getVerificationCode:phoneNum = " + phoneNum + ",state = " + state);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phoneNum);
        // state is passed through verbatim; this class gives it no fixed values.
        map.put("state", state);
        HttpHelper.postForm(1001, "https://app.server.example/v1/user/getCode", map, callback);

    };

    //登录验证：手机验证码
    public void userLoginWithPhone(String phoneNum, String verCode, String state, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "userLoginWithPhone:phoneNum = " + phoneNum + "verCode = " +verCode + "state =" +state);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phoneNum);
        // Phone login sends the code under the key code, while password login sends password
        // instead. Both also send mobile and state to the same login URL.
        map.put("code", verCode);
        map.put("state", state);
        HttpHelper.postForm(1002, "https://app.server.example/v1/user/login", map, callback);
    };

    //登录验证：账号密码
    public void userLoginWithAccount(String phoneNum, String password, String state, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "userLoginWithAccount:phoneNum = " + phoneNum + ",state =" +state);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phoneNum);
        map.put("password", password);
        map.put("state", state);
        HttpHelper.postForm(1003, "https://app.server.example/v1/user/login", map, callback);
    };

    //修改头像
    public void changeUserHeadIcon(String picUrl, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeUserHeadIcon:picUrl = " + picUrl);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only avatarUrl is sent, so this request carries no other profile field.
        params.put("avatarUrl", picUrl);
        HttpHelper.postFormWithToken(1006, "https://app.server.example/v1/user/updateUser", params, callback);
    };

    //修改账号昵称
    public void changeUserName(String userName, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeUserName:userName = " + userName);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", userName);
        HttpHelper.postFormWithToken(1003, "https://app.server.example/v1/user/updateUser", params, callback);
    };

    //修改账号密码
    public void changePassword(String phoneNum, String code, String password, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changePassword:phoneNum = " + phoneNum + ",code =" + code);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phoneNum);
        map.put("code", code);
        // Registration uses postForm, but this request goes through postFormWithToken while
        // sending the same mobile, code and password keys.
        map.put("password", password);
        HttpHelper.postFormWithToken(1004, "https://app.server.example/v1/user/updateUser", map, callback);
    }

    //修改绑定手机号
    public void changeBindingNum(String phoneNum, String code,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeBindingNum:phoneNum = " + phoneNum + ",code =" + code);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phoneNum);
        map.put("code", code);
        HttpHelper.postFormWithToken(1013, "https://app.server.example/v1/user/updateUser", map, callback);
    }

    //验证手机号
    public void verifyBindingNum(String phoneNum, String code,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "verifyBindingNum:phoneNum = " + phoneNum + ",code =" + code);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // This sends the same mobile and code fields as changeBindingNum and differs only in URL,
        // verify rather than updateUser.
        map.put("mobile", phoneNum);
        map.put("code", code);
        HttpHelper.postFormWithToken(1005, "https://app.server.example/v1/user/verify", map, callback);
    }

    //意见反馈
    public void feedback(String content, String types,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "feedback:content = " + content + ",types =" + types);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The feedback text is sent under the key context, not content; types is passed through as
        // one string.
        map.put("context", content);
        map.put("types", types);
        HttpHelper.postFormWithToken(1010, "https://app.server.example/v1/back/freeBack", map, callback);
    }

    //获取协议
    public void getAgreement(HttpHelper.HttpCallback callback) {
        // An empty map posts a form with no fields, so only the URL identifies the request.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpHelper.postForm(1011, "https://app.server.example/v1/agreement/query", map, callback);
    }

    //获取用户个人中心数据
    public void getUserCenter(HttpHelper.HttpCallback callback) {
        // Unlike getAgreement, this empty request uses postFormWithToken.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpHelper.postFormWithToken(1012, "https://app.server.example/v1/user/center", map, callback);
    }
}
