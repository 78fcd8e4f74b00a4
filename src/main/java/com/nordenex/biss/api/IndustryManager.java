/*
 * Fetches the industry list from listWithChildren by posting an empty form with
 * HttpHelper.postForm, passing the callback along and returning nothing.
 */
package com.nordenex.biss.api;

import com.nordenex.biss.common.HttpHelper;

import java.util.LinkedHashMap;

public class IndustryManager {
    private static String tag = "IndustryManager";

    //获取行业
    public void getIndustryList(HttpHelper.HttpCallback callback) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpHelper.postForm(5000, "https://app.server.example/v1/industry/listWithChildren", map, callback);
    };

}
