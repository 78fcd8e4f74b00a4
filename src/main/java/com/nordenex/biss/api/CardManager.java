/*
 * Edits single business-card fields and reads follow status over HTTP. The five edit methods all
 * post to the same cardInfo URL, each with a different leading integer. Each sends only its own
 * field, except the signature method, which sends title and signature together. getFollowStatus
 * posts two ids to cardDetails instead. Every call goes through postFormWithToken, returns nothing
 * and leaves the response to the callback.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.common.HttpHelper;

import java.util.LinkedHashMap;

public class CardManager {
    private static String tag = "CardManager";

    //修改头像
    public void changeCardHeadIcon(String picUrl, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeCardHeadIcon:picUrl = " + picUrl);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The value is sent under the key avatarUrl, not picUrl; a null picUrl is stored as a null
        // value, since LinkedHashMap accepts nulls.
        params.put("avatarUrl", picUrl);
        HttpHelper.postFormWithToken(2000, "https://app.server.example/v1/user/cardInfo", params, callback);
    };

    //修改名字
    public void changeCardName(String realName,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeCardName:realName = " + realName);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("realName", realName);
        HttpHelper.postFormWithToken(2001, "https://app.server.example/v1/user/cardInfo", params, callback);
    };

    //修改所在公司
    public void changeCardCompanyName(String companyName,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeCardCompanyName:companyName = " + companyName);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("company", companyName);
        HttpHelper.postFormWithToken(2002, "https://app.server.example/v1/user/cardInfo", params, callback);
    };

    //修改手机号
    public void changeCardPhoneNum(String phoneNum,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeCardPhoneNum:phoneNum = " + phoneNum);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("telephone", phoneNum);
        HttpHelper.postFormWithToken(2003, "https://app.server.example/v1/user/cardInfo", params, callback);
    };

    //修改标题和签名
    public void changeCardSignature(String title,String content,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "changeCardSignature:title = " + title + ",content=" + content);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Title and signature travel in one request, so callers must supply both values in the
        // same call.
        params.put("title", title);
        params.put("signature", content);
        HttpHelper.postFormWithToken(2004, "https://app.server.example/v1/user/cardInfo", params, callback);
    };

    //获取关注状态
    public void getFollowStatus(int followId,int userId,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getFollowStatus:followId = " + followId + ",userId = " + userId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The argument followId goes out under the key followedId. Both ints become decimal text,
        // so 7 becomes "7".
        params.put("followedId", followId + "");
        params.put("userId", userId + "");
        HttpHelper.postFormWithToken(2005, "https://app.server.example/v1/user/cardDetails", params, callback);
    };

}
