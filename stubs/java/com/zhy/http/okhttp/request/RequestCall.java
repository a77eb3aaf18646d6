// Stand-in for com.zhy.http.okhttp: runs a request with okhttp3, callbacks on the main thread (not the real library).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient client = connTimeOut > 0
                ? CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build()
                : CLIENT;
        final Call call = client.newCall(request);
        MAIN.post(() -> {
            callback.onBefore(request, 0);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> {
                        callback.onError(call, e, 0);
                        callback.onAfter(0);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body = null;
                    Exception error = null;
                    try (Response r = response) {
                        if (r.isSuccessful()) {
                            body = r.body().string();
                        } else {
                            error = new IOException("HTTP " + r.code() + " " + r.message());
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    final String text = body;
                    final Exception e = error;
                    MAIN.post(() -> {
                        if (e == null) {
                            callback.onResponse(text, 0);
                        } else {
                            callback.onError(call, e, 0);
                        }
                        callback.onAfter(0);
                    });
                }
            });
        });
    }
}
