/*
 * Request lifecycle callback: onStart, then onSuccess with the typed result or onFailure with a
 * message, then onFinish.
 */
package com.quavizo.module.proxy.http;

/**
 * @Description 描述：网络请求回调
 */

public interface ICallBack<T> {
    void onStart();

    void onSuccess(T data);

    void onFailure(String msg);

    void onFinish();
}
