package com.quavizo.app.core.view.browser;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object a page of the browser screen reaches under getInterface().
 */
public class JavaScriptInterface {

    private final Activity activity;
    private final WebView webView;

    public JavaScriptInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public String getInterface() {
        return "android";
    }
}
