/*
 * Fetches the area list by posting an empty form through HttpHelper.postForm, handing the callback
 * straight on and returning nothing.
 */
package com.nordenex.biss.api;

import com.nordenex.biss.common.HttpHelper;

import java.util.LinkedHashMap;

public class AreaManager {
    private static String tag = "AreaManager";

    //获取地区
    public void getAreaList(HttpHelper.HttpCallback callback) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpHelper.postForm(4000, "https://app.server.example/v1/area/list", map, callback);
    };

}
