/*
 * Routes every IHttpProxy call through one shared instance to a proxy that is supplied at runtime.
 */
package com.quavizo.module.proxy.http;

import com.quavizo.module.proxy.IHttpProxy;

import java.io.File;
import java.util.Map;

/**
 * @Description 描述: http代理请求类
 */

public class HttpHelper implements IHttpProxy {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static HttpHelper httpHelper = new HttpHelper();
    /**
     * Static, so one init call sets the proxy for all callers; a later init replaces it for
     * everyone.
     */
    private static IHttpProxy httpProxy;

    public static HttpHelper getInstance() {
        return httpHelper;
    }

    /**
     * 务必先init
     */
    public void init(IHttpProxy httpProxy) {
        // Every request method below forwards to this field unchanged, so it must be set before
        // the first call.
        HttpHelper.httpProxy = httpProxy;
    }

    @Override
    public void get(String action, ICallBack callBack) {
        httpProxy.get(action, callBack);
    }

    @Override
    public void post(String action, ICallBack callBack) {
        httpProxy.post(action, callBack);
    }

    @Override
    public void post(String action, Map<String, String> params, ICallBack callBack) {
        httpProxy.post(action, params, callBack);
    }

    @Override
    public void post(String action, Map<String, String> params, Map<String, File> files, ICallBack callBack) {
        httpProxy.post(action, params, files, callBack);

    }
}
