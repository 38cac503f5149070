/*
 * Shows a partner share-registration page in a WebView and lets the user copy its link.
 * doInitOnCreate reads the URL stored under "share_register_url" and clears that key from the
 * default MMKV store. If the URL is empty it closes with a toast; otherwise it wires the copy
 * button and calls initWebView, which sets the clients and settings and then loads the URL. Back
 * presses walk the WebView history before closing the fragment, and the lifecycle overrides pass
 * pause, resume and teardown on to the WebView.
 */
package com.quanonor.mjg.ui.fragment.share

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.ToastUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class PartnerTurnFragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_partner_turn

    /**
     * Empty until doInitOnCreate fills it; the copy button and loadUrl both read this value.
     */
    var url = ""

    override fun doInitOnCreate() {

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { pop() }

        url = getString("share_register_url", "")
        // An empty URL pops the fragment and returns early, so neither the copy button nor the
        // WebView is set up.
        if (url.isEmpty()) {
            pop()
            ToastUtils.showShort(getStr(R.string.toast_url_error_share))
            return
        }
        // Runs only after the URL is known to be non-empty, so the stored key is cleared once a
        // usable URL has been read.
        MMKV.defaultMMKV().removeValueForKey("share_register_url")

        requireView().findViewById<QMUIRoundButton>(R.id.qmuiCopy).setOnClickListener {
            // The toast appears only when copyString reports success.
            if (BTUtils.copyString(_mActivity, url)) {
                ToastUtils.showShort(getStr(R.string.toast_copy_share_url_ok))
            }
        }

        initWebView()
    }

    private fun initWebView() {

        requireView().findViewById<WebView>(R.id.web).isDrawingCacheEnabled = true

        // The clients and download listener are attached before the loadUrl call at the end, so
        // they apply from the first page load.
        requireView().findViewById<WebView>(R.id.web).webChromeClient = GameWebChromeClient()

        requireView().findViewById<WebView>(R.id.web).webViewClient = MyWebViewClient()

        requireView().findViewById<WebView>(R.id.web).setDownloadListener(MyWebViewDownLoadListener())

        // Wide viewport with overview mode opens the page zoomed out to fit the screen width, and
        // single-column layout reflows content into the view's width.
        requireView().findViewById<WebView>(R.id.web).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        requireView().findViewById<WebView>(R.id.web).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.web).settings.loadWithOverviewMode = true

        requireView().findViewById<WebView>(R.id.web).settings.apply {
            //允许JS
            javaScriptEnabled = true
            //允许访问内容提供者
            allowContentAccess = true
            //告诉WebView启用数据库
            databaseEnabled = true
            //告诉WebView 启用DOM storage API
            domStorageEnabled = true
            //告诉WebView 启用缓存
            setAppCacheEnabled(true)
            //设置不保存密码
            savePassword = false
            //设置不保存表单数据
            saveFormData = false
            //加载页面自适应
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        requireView().findViewById<WebView>(R.id.web).loadUrl(url)
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            // Shows a dialog whose positive button calls proceed and whose negative button calls
            // cancel on the handler; with a null handler both buttons only close the dialog.
            AlertDialog.Builder(requireView().findViewById<WebView>(R.id.web).context).apply {
                setMessage(R.string.dlg_wb_ssl_err_text1)
                setPositiveButton(R.string.dlg_wb_ssl_err_text2) { _, _ -> handler?.proceed() }
                setNegativeButton(R.string.dlg_wb_ssl_err_text3) { _, _ -> handler?.cancel() }
            }.create().show()
        }
    }

    private inner class GameWebChromeClient : WebChromeClient()

    private inner class MyWebViewDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            // Any download the page starts is handed to another app through an ACTION_VIEW intent
            // on its URL rather than fetched here; the other parameters are ignored.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    /**
     * Always returns true, so the back press is consumed here and actionBack chooses between
     * history and closing.
     */
    override fun onBackPressedSupport(): Boolean {
        actionBack()
        return true
    }

    private fun actionBack() {
        // Example: after the page follows two links, the first two back presses step back through
        // the history and the third pops the fragment.
        requireView().findViewById<WebView>(R.id.web)?.apply {
            if (canGoBack()) {
                goBack()
            } else {
                pop()
            }
        } ?: pop()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.web)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.web)?.onPause()
    }

    override fun onDestroyView() {
        // Uses view? rather than requireView, which would throw when no view exists; the WebView
        // is destroyed before super tears the view down.
        view?.findViewById<WebView>(R.id.web)?.destroy()
        super.onDestroyView()
    }

}
