/*
 * Follows and unfollows users and lists fans. Follow and unfollow serialize a ShareFans object to
 * a JSON body with GsonUtils and send it via postJson. The fan list posts page, pageSize and
 * userId as a form with postFormWithToken. The callback goes straight to HttpHelper.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.data.fans.ShareFans;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;

import java.util.LinkedHashMap;

public class FollowManager {
    private static String tag = "FollowManger";

    //关注用户
    public void followUser(ShareFans shareFans, HttpHelper.HttpCallback callback) {
        // shareFans must be non-null, because toString() is called for the log before serializing.
        Log.d(tag+"/yyd/", "followUser:shareFans = " + shareFans.toString());
        String param = GsonUtils.object2String(shareFans);
        HttpHelper.postJson(8000, "https://app.server.example/v1/fans/add", param, callback);

    }

    //取消关注
    public void cancelFollowUser(ShareFans shareFans,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "cancelFollowUser:shareFan = " + shareFans.toString());
        String param = GsonUtils.object2String(shareFans);
        HttpHelper.postJson(8001, "https://app.server.example/v1/fans/cancel", param, callback);
    };

    //获取粉丝列表
    public void getFollowList(int page,int pageSize,int userId, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getFollowList:page = " + page + ",pageSize = " + pageSize +",userId = " + userId);
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("page",page + "");
        params.put("pageSize",pageSize + "");
        // Values become decimal text, so a userId of 12 is sent as "12".
        params.put("userId",userId + "");
        HttpHelper.postFormWithToken(8002, "https://app.server.example/v1/fans/list", params, callback);
    };

}
