// Stand-in for okhttputils (com.zhy:okhttputils, not served): the builder behind OkHttpUtils.post(),
// with the members HttpHelper calls. Without a file it sends a form body, with one a multipart body.
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.util.Map;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form = new FormBody.Builder();
    private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean multipart;

    /** The URL. */
    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    /** Form fields. */
    public PostFormBuilder params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
            parts.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** A request header. */
    public PostFormBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    /** A file part. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        parts.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        multipart = true;
        return this;
    }

    /** Builds the POST. */
    public RequestCall build() {
        RequestBody body = multipart ? parts.build() : form.build();
        return new RequestCall(request.post(body).build());
    }
}
