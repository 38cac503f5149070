// Stand-in for OkGo 3's request callback (com.lzy.okgo.callback.Callback). convertResponse runs on
// the network thread; every other method is called on the main thread: onStart, then onSuccess or
// onError, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** Answer taken from a cache; this stand-in keeps no cache, so it is not called. */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Bytes of a multipart body sent so far. */
    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns the raw answer into the body handed to onSuccess; an exception goes to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
