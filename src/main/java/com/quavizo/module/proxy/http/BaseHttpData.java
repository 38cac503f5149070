/*
 * Carries the state and message fields of a response. Each setter returns this, so calls can be
 * chained.
 */
package com.quavizo.module.proxy.http;

public class BaseHttpData {
    /**
     * 状态码
     */
    private String state;
    /**
     * 接口访问结果
     */
    private String msg;

    public String getState() {
        return state;
    }

    public BaseHttpData setState(String state) {
        this.state = state;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BaseHttpData setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
