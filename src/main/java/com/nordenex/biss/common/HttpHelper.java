package com.nordenex.biss.common;

import java.io.File;
import java.util.Map;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

public class HttpHelper {
    /**
     * reqType is echoed back unchanged, so one listener can tell several requests apart.
     */
    public interface HttpCallback {
        void onSuccess(int reqType, String data);

        void onFail(int reqType, int errCode, String errReason);

    }

    /**
     * post（带token，表单形式）
     *
     * @param reqType  请求类型，用于标记返回的数据对应的数据类型
     * @param url      URL
     * @param param    请求参数
     * @param listener 返回数据监听器
     */
    public static void postFormWithToken(final int reqType, String url, Map<String, String> param, final HttpCallback listener) {
        // An exception while building or starting the request is only printed. The listener is
        // then never called, so callers must not wait on it.
        try {
            OkHttpUtils.post().url(url).params(param).addHeader("token", AppData.token).build().execute(new TokenCallback(listener,reqType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post（表单形式）
     *
     * @param reqType  请求类型，用于标记返回的数据对应的数据类型
     * @param url      URL
     * @param param    请求参数
     * @param listener 返回数据监听器
     */
    public static void postForm(final int reqType, String url, Map<String, String> param, final HttpCallback listener) {
        try {
            OkHttpUtils.post().url(url).params(param).build().execute(new FormCallback(listener,reqType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post（json格式）
     *
     * @param reqType  请求类型，用于标记返回的数据对应的数据类型
     * @param url      URL
     * @param json      请求参数
     * @param listener 返回数据监听器
     */
    public static void postJson(final int reqType, String url, String json, final HttpCallback listener) {
        try {
            // Sends the token together with a JSON body typed as UTF-8.
            OkHttpUtils.postString().url(url).addHeader("token", AppData.token).mediaType(MediaType.parse("application/json; charset=utf-8")).content(json).build().execute(new JsonCallback(listener,reqType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件(表单形式，带token)
     *
     * @param reqType  请求类型，用于标记返回的数据对应的数据类型
     * @param url      URL
     * @param file     文件
     * @param listener 返回数据监听器
     */
    public static void uploadFile(final int reqType, String url, File file, final HttpCallback listener) {
        try {
            // A null file throws at getName() and is swallowed by the catch below, so the listener
            // hears nothing.
            OkHttpUtils.post().url(url).addHeader("token", AppData.token).addFile("file", file.getName(), file).build().execute(new FileCallback(listener,reqType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
