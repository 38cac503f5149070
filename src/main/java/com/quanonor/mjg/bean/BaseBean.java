package com.quanonor.mjg.bean;

/**
 * The server's answer: state ("1" is ok), msg and data.
 */
public class BaseBean<T> {
    private String state;
    private String msg;
    private T data;

    public boolean isOk() {
        return "1".equals(state);
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
