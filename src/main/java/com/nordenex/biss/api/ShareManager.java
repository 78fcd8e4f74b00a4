/*
 * Lists, reads, publishes, edits and deletes shared spaces. Three list variants hit the same
 * space/list URL and differ only in the form they send: paging plus userId, paging plus type, or a
 * map the caller builds. Detail and delete send one spaceId, the latter inside the URL path. Post
 * and update serialize a ShareDemandMessage to JSON with GsonUtils and send it with postJson. The
 * callback is always handed to HttpHelper unchanged.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.data.shareSpace.ShareDemandMessage;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;

import java.util.LinkedHashMap;

public class ShareManager {
    private static String tag = "ShareManager";

    //获取共享空间列表
    public void getShareList(int page,int pageSize,int userId, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getShareList:page = " + page + ",pageSize = " + pageSize +",userId = " + userId);
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("page",page + "");
        map.put("pageSize",pageSize + "");
        map.put("userId",userId + "");
        HttpHelper.postFormWithToken(6003, "https://app.server.example/v1/space/list", map, callback);
    };

    //获取类型共享空间列表
    public void getShareListByType(int page,int pageSize,int type, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getShareListByType:page = " + page + ",pageSize = " + pageSize+",type = " +type);
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("page",page + "");
        map.put("pageSize",pageSize + "");
        // Here type takes the place of userId in the form, alongside the same paging fields.
        map.put("type",type + "");
        HttpHelper.postFormWithToken(6006, "https://app.server.example/v1/space/list", map, callback);
    }

    //筛选 共享空间列表
    public void getShareListByFilter(LinkedHashMap<String, String> params, HttpHelper.HttpCallback callback) {
        // params must be non-null, since toString() runs for the log; the caller's map is sent as
        // is, with its keys and order included.
        Log.d(tag+"/yyd/", "getShareListByFilter:params = " + params.toString());
        HttpHelper.postFormWithToken(6009, "https://app.server.example/v1/space/list", params, callback);
    };

    //获取共享空间详情
    public void getShareDetail(int spaceId, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getShareDetail:spaceId = " + spaceId);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("spaceId",spaceId + "");
        HttpHelper.postFormWithToken(6002, "https://app.server.example/v1/space/detail", params, callback);
    }

    //删除共享空间
    public void deleteShareMessage(int spaceId, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "deleteShareMessage:spaceId = " + spaceId );
        // The form stays empty because spaceId is appended to the URL, so 15 gives
        // .../space/delete/15.
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        HttpHelper.postFormWithToken(6004, "https://app.server.example/v1/space/delete/" + spaceId, params, callback);
    };

    //修改共享空间
    public void editShareMessage(ShareDemandMessage shareMessage, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "editShareMessage:shareMessage = " + shareMessage.toString());
        // The JSON string is logged as well as the object, so the log shows the exact body handed
        // to postJson.
        String spaceParam = GsonUtils.object2String(shareMessage);
        Log.d(tag+"/yyd/", "postShareMessage:spaceParam = " + spaceParam);
        HttpHelper.postJson(6005, "https://app.server.example/v1/space/update", spaceParam, callback);
    };

    //发布共享空间
    public void postShareMessage(ShareDemandMessage shareMessage,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "postShareMessage:shareMessage = " + shareMessage.toString());
        // Publishing builds its body the same way as editing and differs only in URL and leading
        // integer.
        String spaceParam = GsonUtils.object2String(shareMessage);
        Log.d(tag+"/yyd/", "postShareMessage:spaceParam = " + spaceParam);
        HttpHelper.postJson(6001, "https://app.server.example/v1/space/post", spaceParam, callback);
    };


}
