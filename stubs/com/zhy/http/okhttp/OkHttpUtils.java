// Stand-in for okhttputils (com.zhy:okhttputils, not served): the entry class. Keeps the app's
// OkHttpClient and starts the two request builders HttpHelper uses.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils instance = new OkHttpUtils();

    static OkHttpClient client = new OkHttpClient();

    /** Keeps the client every request is sent with (each call replaces the one kept before). */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpUtils getInstance() {
        return instance;
    }

    /** The client kept by initClient. */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** A form POST (application/x-www-form-urlencoded), multipart/form-data once a file is added. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A POST of one string with a given media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
