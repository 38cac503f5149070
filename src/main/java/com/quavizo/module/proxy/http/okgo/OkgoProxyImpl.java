/*
 * Turns API calls into one encrypted, signed form post through OkGo and passes the parsed result
 * to an ICallBack. Each map-based post overload writes the api name into the caller's map, which
 * must be mutable. createAuditPostData then adds the client, device, tgid and optional login
 * fields, URL-encodes the values, signs the key-sorted set, and DES-encodes the whole map into a
 * single "data" field. The HttpParams overload sends that field, plus any files, to
 * HttpConfig.BASEURL. It then converts only HTTP 200 bodies and maps them with Gson onto the
 * callback's type argument.
 */
package com.quavizo.module.proxy.http.okgo;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.quanonor.mjg.http.SignUtils;
import com.quanonor.mjg.utils.DeviceUtils;
import com.quanonor.mjg.utils.LogUtils;
import com.orhanobut.logger.Logger;
import com.quavizo.app.network.utils.AppUtils;
import com.quavizo.app.network.utils.Des;
import com.quavizo.module.proxy.IHttpProxy;
import com.quavizo.module.proxy.http.HttpConfig;
import com.quavizo.module.proxy.http.ICallBack;
import com.quavizo.module.utils.MMkvUtils;
import com.quavizo.module.utils.TgidUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OkgoProxyImpl implements IHttpProxy {
    public OkgoProxyImpl(Application application){
        initOkgo(application);
    }
    private void initOkgo(Application application) {

    }

    @Override
    public void get(String api, ICallBack callBack) {

    }

    @Override
    public void post(String api, ICallBack callBack) {
        // A fresh HashMap is passed because the next overload writes the api name and all common
        // fields into the map it receives.
        post(api,new HashMap<>(),callBack);
    }

    @Override
    public void post(String api, Map<String, String> parms, ICallBack callBack) {
        // The api name travels inside the encrypted payload, not the URL, so it is also covered by
        // the signature.
        parms.put("api",api);
        String data =  createAuditPostData(parms);
        HttpParams params = new HttpParams();
        params.put("data",data);
        Log.i("okgo-post","data:"+data+"\n api:"+api);
        post(params,callBack);
    }

    @Override
    public void post(String api, Map<String, String> parms, Map<String, File> fileParams, ICallBack callBack) {
        parms.put("api",api);
        String data =  createAuditPostData(parms);
        HttpParams params = new HttpParams();
        params.put("data",data);
        // A null file map sends only the data field; otherwise each file goes as its own field
        // named by its map key, next to data.
        if (fileParams!=null){
            for (String key:fileParams.keySet()){
                params.put(key,fileParams.get(key));
            }
        }
        Log.i("okgo-post","data:"+data+"\n api:"+api);
        post(params,callBack);
    }

    /**
     * Every map-based overload ends here, so all requests share the one base URL and this callback
     * handling.
     */
    public <T> void post(HttpParams params, final  ICallBack<T> callBack){
        OkGo.<String>post(HttpConfig.BASEURL)
                .params(params)
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        callBack.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The target type comes from the callback class's generic superclass. It
                        // resolves only when that class extends a parameterized type with a
                        // concrete argument, such as an anonymous subclass; otherwise the raw body
                        // is reported as a parse failure.
                        Type type = callBack.getClass().getGenericSuperclass();
                        if (type instanceof ParameterizedType) {
                            try {
                                Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
                                Gson gson = new Gson();
                                // Any Gson or cast exception is turned into onFailure carrying the
                                // raw body, so a malformed response never reaches onSuccess.
                                T data = gson.fromJson(response.body().toString(), dataType);
                                callBack.onSuccess(data);
                            }catch (Exception e){
                                callBack.onFailure("解析出错："+response.body());
                            }
                        }else {
                            callBack.onFailure("解析出错："+response.body());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Non-200 replies land here through the IOException thrown in
                        // convertResponse, so a 404 reports "httpErr:404"; network failures report
                        // their own exception message.
                        callBack.onFailure(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        callBack.onFinish();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws IOException {
                        // Only exactly 200 counts as success; other 2xx codes such as 204 also
                        // throw and go to onError.
                        if (response.code()==200){
                            return response.body().string();
                        }
                        Log.i("OkgoErr","httpErr:"+
                                "errCode:"+response.code()+
                                "---errMsg:"+response.message());
                        throw new IOException("httpErr:"+response.code());
                    }
                });
    }

    /**
     * Mutates the given map in place and returns the URL-encoded DES ciphertext, or an empty
     * string if that last encoding fails.
     */
    public static String createAuditPostData(Map<String, String> parms) {
        parms.put("appid", HttpConfig.APPID);
        parms.put("client_type", HttpConfig.CLIENT_TYPE);
        parms.put("device_id", DeviceUtils.getsID(Utils.getApp()));

        parms.put("tgid", TgidUtils.getTgid());
        parms.put("oldtgid", TgidUtils.getOldTgid());
        // Token and username are added only for a logged-in session, so signed payloads differ in
        // key set between guests and users.
        if (MMkvUtils.isLogin()) {
            parms.put("token", MMkvUtils.getToken());
            parms.put("username", MMkvUtils.getUsername());
        }
        LogUtils.logI("HttpRequest", "parms:" + SignUtils.INSTANCE.mapToString(withoutToken(parms)));
        String value = "";
        // Replacing values of existing keys is not a structural change, so iterating keySet stays
        // valid; null or empty values are left unchanged, and "a b" becomes "a+b".
        for (String s : parms.keySet()) {
            value = parms.get(s);
            try {
                if (!TextUtils.isEmpty(value))
                    parms.put(s, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.i("err", e.getMessage());
            }
        }
        String targetParams = "";
        String signstr = "";

        // The signature is computed over the already URL-encoded values, sorted by key, with nulls
        // as "" and whitespace trimmed only in this copy.
        TreeMap<String, String> sortedParams = new TreeMap<>();
        for (String key : parms.keySet()) {
            sortedParams.put(key, parms.get(key) != null ? parms.get(key).trim() : "");
        }
        signstr = SignUtils.getSignKey(sortedParams);
        // sign is added after signing so it is never part of its own input, yet it is still
        // serialized into the encrypted map.
        parms.put("sign", signstr);


        // Nulls become "" so the serialized map that gets encrypted has no null values.
        for (String key : parms.keySet()) {
            String nonNullValue = parms.get(key) != null ? parms.get(key) : "";
            parms.put(key, nonNullValue);
        }
        Logger.e("targetParams:" + AppUtils.MapToString(withoutToken(parms)));

        try {
            targetParams = URLEncoder.encode(Des.encode(AppUtils.MapToString(parms)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return targetParams;
    }

    // Copy of the parameters for logging, with the session token left out
    private static Map<String, String> withoutToken(Map<String, String> parms) {
        // Copying keeps the token removal out of the map that is actually sent.
        Map<String, String> logParms = new HashMap<>(parms);
        logParms.remove("token");
        return logParms;
    }
}
