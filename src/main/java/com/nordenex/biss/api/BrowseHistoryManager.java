/*
 * Records a viewed space and pages through the viewing history. Each method turns its int
 * arguments into decimal strings in a LinkedHashMap and posts them with
 * HttpHelper.postFormWithToken, passing the callback on unchanged.
 */
package com.nordenex.biss.api;

import android.util.Log;

import com.nordenex.biss.common.HttpHelper;

import java.util.LinkedHashMap;

public class BrowseHistoryManager {
    private static String tag = "CollectionManger";

    //添加浏览记录
    public void addBrowseHistory(int spaceId, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "addCollection:spaceId = " + spaceId);
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // spaceId + "" gives the decimal text, so 42 becomes "42".
        params.put("spaceId",spaceId + "");
        HttpHelper.postFormWithToken(10000, "https://app.server.example/v1/browseHistory/add", params, callback);

    }

    //我的浏览列表
    public void getBrowseList(int page,int pageSize, HttpHelper.HttpCallback callback) {
        Log.d(tag+"/yyd/", "getBrowseList:page = " + page + "pageSize" + pageSize);
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("page",page + "");
        // LinkedHashMap keeps insertion order, so page comes before pageSize when the map is
        // iterated.
        params.put("pageSize",pageSize + "");
        HttpHelper.postFormWithToken(10001, "https://app.server.example/v1/browseHistory/list", params, callback);
    };

}
