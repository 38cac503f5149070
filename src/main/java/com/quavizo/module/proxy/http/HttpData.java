package com.quavizo.module.proxy.http;

/**
 * The answer envelope {state, msg, data}; state "1" means the request was accepted.
 */
public class HttpData<T> extends BaseHttpData {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        return "1".equals(getState());
    }
}
