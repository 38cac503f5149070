/*
 * Shows one web page in a WebView. The two static launchers put the address, and optionally a
 * title, into intent extras. getTitleName reads those extras into fields and initView depends on
 * that, so getTitleName must run before initView. The WebView's progress drives a progress bar and
 * its page title replaces the screen title. Pause and resume are forwarded to the WebView. On
 * destroy, history, form data, cache, cookies and the app's webview directory are wiped before the
 * view is destroyed.
 */
package com.quavizo.module.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lhh.yxjy.btgame.R;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.view.browser.JavaScriptInterface;
import com.quavizo.module.base.BaseTitleActivity;

import java.io.File;

public class H5Activity extends BaseTitleActivity {

    /**
     * With no title extra, getTitleName returns null and the bar is later filled from the loaded
     * page through onReceivedTitle.
     */
    public static void newInstance(Activity activity, String url) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void newInstance(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    private WebView mWebView;
    private ProgressBar mProgress;
    /**
     * Set only inside getTitleName and null until then; initView closes the screen if it is still
     * empty.
     */
    private String url;
    private JavaScriptInterface jsInterface;
    private String title;

    @Override
    public String getTitleName() {
        // The extras are read here, not in initView, so the url check in initView sees the value
        // only because this ran first.
        if (getIntent() != null) {
            this.url = getIntent().getStringExtra("url");
            this.title = getIntent().getStringExtra("title");
        }

        // A missing or empty title both give null, never an empty string.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return title;
    }

    @Override
    public int getContentView() {
        return com.quanonor.mjg.R.layout.activity_h5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing or empty address ends the activity before any view is bound, so mWebView stays
        // null and the lifecycle methods below skip it.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        bindView();
        setH5FullScreen();
    }

    private void bindView() {
        mWebView = findViewById(R.id.webView);
        mProgress = findViewById(R.id.progress);

        initWebView();
    }


    private void initWebView() {
        mWebView.setDrawingCacheEnabled(true);

        mWebView.setWebChromeClient(new GameWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        WebSettings webSetting = mWebView.getSettings();
        // JavaScript and DOM storage are switched on because pages talk to the app through the
        // interface object registered below.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //设置 缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.loadUrl(url);

        // JavaScriptInterface gets both this activity and the WebView; getInterface() supplies the
        // name under which pages reach the object.
        jsInterface = new JavaScriptInterface(this, mWebView);
        mWebView.addJavascriptInterface(jsInterface, jsInterface.getInterface());

       /*该页面屏蔽长按*/
        if (url.equals(Constants.URL_SPECIFICATION_H_COMMENT)) {
            mWebView.setLongClickable(true);
            mWebView.setOnLongClickListener(v -> true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when initView finished early because no address was given.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放资源
        if (mWebView != null) {
            // Clearing runs first and destroy last, because clearWebView still calls methods on
            // the live view.
            clearWebView();
            mWebView.destroy();
        }
    }

    private void clearWebView() {
        //清除历史记录
        mWebView.clearHistory();
        //清除自动完成填充的表单数据
        mWebView.clearFormData();
        //清除缓存：
        //清除网页访问留下的缓存 由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序。
        mWebView.clearCache(true);

        // removeSessionCookie and removeAllCookie act on the app-wide cookie store, not just this
        // view; sync then writes the removals out.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();

        clearWebViewCache();
    }

    public void clearWebViewCache() {
        //WebView 缓存文件
        File appCacheDir = this.getDir("webview", Context.MODE_PRIVATE);
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Depth-first: children are deleted before their directory, since File.delete cannot remove a
     * directory that still has entries; plain files are deleted directly.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                //处理目录
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }


    private class GameWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A value below 100 shows the bar and moves it, e.g. 40 gives a visible bar at 40;
            // exactly 100 hides it.
            if (newProgress < 100) {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title overrides whatever title came from the intent.
            setTitle(title);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        //https证书失败后处理方式
        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(webView, handler, error);
            // The load waits on handler until the user answers: the positive button continues to
            // the page, the negative one cancels it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(webView.getContext());
            alertDialogBuilder.setMessage(com.quanonor.mjg.R.string.dlg_wb_ssl_err_text1);
            alertDialogBuilder.setPositiveButton(com.quanonor.mjg.R.string.dlg_wb_ssl_err_text2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            alertDialogBuilder.setNegativeButton(com.quanonor.mjg.R.string.dlg_wb_ssl_err_text3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
        }
    }

    private void setH5FullScreen() {
    }
}
