// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request): collects parameters and
// runs the call on OkHttp, sending it again on an I/O error up to OkGo's retry count, and hands the
// outcome to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        params.fileParamsMap.putAll(httpParams.fileParamsMap);
        return (R) this;
    }

    protected abstract okhttp3.Request build(Callback<T> callback);

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.deliver(() -> callback.onStart(this));
        final okhttp3.Request request = build(callback);
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && tries++ < okGo.getRetryCount()) {
                    okGo.getOkHttpClient().newCall(request).enqueue(this);
                } else {
                    finish(callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status code reaches convertResponse and onSuccess here, while OkGo sends
                    // 404 and 5xx answers to onError instead.
                    finish(callback, callback.convertResponse(response), null);
                } catch (Throwable t) {
                    finish(callback, null, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void finish(final Callback<T> callback, T body, Throwable error) {
        final Response<T> response = new Response<>(body, error);
        OkGo.getInstance().deliver(() -> {
            if (error == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
