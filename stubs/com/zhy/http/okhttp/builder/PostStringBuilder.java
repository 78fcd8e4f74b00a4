// Stand-in for okhttputils (com.zhy:okhttputils, not served): the builder behind
// OkHttpUtils.postString(), with the members HttpHelper calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private final Request.Builder request = new Request.Builder();
    private MediaType mediaType;
    private String content;

    /** The URL. */
    public PostStringBuilder url(String url) {
        request.url(url);
        return this;
    }

    /** A request header. */
    public PostStringBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    /** Media type of the string body. */
    public PostStringBuilder mediaType(MediaType type) {
        mediaType = type;
        return this;
    }

    /** The string body. */
    public PostStringBuilder content(String body) {
        content = body;
        return this;
    }

    /** Builds the POST. */
    public RequestCall build() {
        return new RequestCall(request.post(RequestBody.create(mediaType, content)).build());
    }
}
