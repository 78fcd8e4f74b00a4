// Stand-in for the obfuscated OkHttp helper library com.c.a.a (not served): the request builder
// behind a_2.d() (form), a_2.e() (string) and a_2.f() (multipart), with the members HttpHelper calls.
package com.c.a.a;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    static final int FORM = 0, STRING = 1, MULTIPART = 2;

    private final int kind;
    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form = new FormBody.Builder();
    private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private MediaType mediaType;
    private String content;

    RequestBuilder(int kind) {
        this.kind = kind;
    }

    /** The URL. */
    public RequestBuilder a(String url) {
        request.url(url);
        return this;
    }

    /** Form fields. */
    public RequestBuilder a(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** A request header. */
    public RequestBuilder a(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    /** Media type of the string body. */
    public RequestBuilder a(MediaType type) {
        mediaType = type;
        return this;
    }

    /** The string body. */
    public RequestBuilder b(String body) {
        content = body;
        return this;
    }

    /** A file part. */
    public RequestBuilder a(String name, String filename, File file) {
        parts.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    /** Builds the POST. */
    public RequestCall a() {
        RequestBody body;
        if (kind == STRING) {
            body = RequestBody.create(mediaType, content);
        } else if (kind == MULTIPART) {
            body = parts.build();
        } else {
            body = form.build();
        }
        return new RequestCall(request.post(body).build());
    }
}
