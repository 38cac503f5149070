package com.quavizo.module.proxy.http;

import com.blankj.utilcode.util.Utils;
import com.quanonor.mjg.utils.DeviceUtils;
import com.tencent.mmkv.MMKV;

/**
 * @Description 描述: Http配置类
 */

public class HttpConfig {

    private static final String REMOTE_DOMAIN = "api.example";
    private static final String REMOTE_DIR = "MarketApp";

    // The system property api.base points the app at another server (the server stand-in).
    public static final String BASEURL = System.getProperty("api.base", "https://" + REMOTE_DOMAIN + "/index.php/" + REMOTE_DIR + "/index");


    /**
     * 产品注册分配编号
     */
    public static final String APPID = "6";
    /**
     * 客户端类型
     */
    public static final String CLIENT_TYPE = "android";



    /**
     * 设备号
     */
    public static String getDid() {
        return DeviceUtils.getsID(Utils.getApp());
    }

    /**
     * 设备号
     */
    public static String getCid() {
        // Returns "" rather than null when no device_id has been stored.
        return MMKV.defaultMMKV().decodeString("device_id","");
    }

    /**
     * 设备号高位
     */
    public static String getDidHigh() {
        return DeviceUtils.getUniqueIdHigh(Utils.getApp());
    }



}
