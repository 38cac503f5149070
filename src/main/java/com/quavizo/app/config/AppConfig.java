package com.quavizo.app.config;

import com.quavizo.module.proxy.http.HttpConfig;

public class AppConfig {

    /** Scheme and host of the API server; its agreement pages live there too. */
    public static final String HOST = HttpConfig.BASEURL.substring(0, HttpConfig.BASEURL.indexOf('/', 8));

    public static final String APP_REGISTRATION_PROTOCOL = HOST + "/user_agreement.html";

    public static final String APP_PRIVACY_PROTOCOL = HOST + "/privacy.html";
}
