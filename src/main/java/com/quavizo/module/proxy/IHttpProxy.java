/*
 * Contract for issuing requests by action name, with optional form parameters and files, each
 * reporting through an ICallBack.
 */
package com.quavizo.module.proxy;

import com.quavizo.module.proxy.http.ICallBack;

import java.io.File;
import java.util.Map;

public interface IHttpProxy {
    void get(String action, ICallBack callBack);

    void post(String action, ICallBack callBack);

    void post(String action, Map<String, String> params, ICallBack callBack);

    void post(String action, Map<String, String> params, Map<String, File> files, ICallBack callBack);
}
