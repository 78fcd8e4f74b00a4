/*
 * Adds, removes and lists a user's collected spaces. Single add and cancel post one spaceId as a
 * form, and the list call posts page and pageSize. Bulk removal instead serializes a Collection
 * object to JSON with GsonUtils and sends it via postJson. Each method hands its callback to
 * HttpHelper and returns nothing.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.data.collection.Collection;
import com.nordenex.biss.common.HttpHelper;
import com.nordenex.biss.util.GsonUtils;

import java.util.LinkedHashMap;

public class CollectionManager {
    private static String tag = "CollectionManger";

    //收藏
    public void addCollection(int spaceId, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "addCollection:spaceId = " + spaceId);
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("spaceId",spaceId + "");
        HttpHelper.postFormWithToken(9000, "https://app.server.example/v1/collection/add", params, callback);
    }

    //取消收藏
    public void cancelCollection(int spaceId,HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "cancelCollection:spaceId = " + spaceId);
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("spaceId",spaceId + "");
        HttpHelper.postFormWithToken(9001, "https://app.server.example/v1/collection/cancel", params, callback);
    };

    //删除多个收藏
    public void cancelMultiCollection(Collection spaceIds,HttpHelper.HttpCallback callback) {
        // The whole Collection object becomes a JSON string before logging, so the log shows
        // exactly the body passed to postJson.
        String param = GsonUtils.object2String(spaceIds);
        Log.d(tag+"/yyd/", "cancelMultiCollection:spaceIds = " + param);
        HttpHelper.postJson(9002, "https://app.server.example/v1/collection/cancelCollections", param, callback);
    };

    //获取收藏列表
    public void getCollectionList(int page,int pageSize, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getCollectionList:page = " + page + ",pageSize = " + pageSize );
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // Paging values are sent as decimal text in insertion order, page then pageSize.
        params.put("page",page + "");
        params.put("pageSize",pageSize + "");
        HttpHelper.postFormWithToken(9003, "https://app.server.example/v1/collection/list", params, callback);
    };

}
