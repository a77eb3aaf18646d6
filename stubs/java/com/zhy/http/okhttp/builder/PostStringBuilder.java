// Stand-in for com.zhy.http.okhttp: POST of a JSON text body (not the real library).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // This stub always sends JSON, whereas okhttputils defaults to text/plain and has a
        // settable mediaType.
        RequestBody body = RequestBody.create(content, MediaType.parse("application/json; charset=utf-8"));
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
