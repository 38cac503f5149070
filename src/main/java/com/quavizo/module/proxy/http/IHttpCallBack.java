/*
 * Gives empty start, failure and finish handlers, so subclasses only have to implement onSuccess.
 */
package com.quavizo.module.proxy.http;

public abstract class IHttpCallBack<T> implements ICallBack<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onFinish() {

    }
}
