// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback.StringCallback): the body as a
// string; subclasses implement onSuccess and override the other hooks they need.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public abstract class StringCallback implements Callback<String> {
    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
    }

    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws IOException {
        okhttp3.ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
