/*
 * Application subclass that sets up process-wide libraries in a fixed order. attachBaseContext
 * prepares MMKV and the saved system language before onCreate runs. onCreate stores the instance,
 * starts crash reporting and the Unicorn SDK, and registers load states. initLibrary then
 * configures language, Hawk, OkGo and Fragmentation, and posts download restoration to the main
 * looper, where restored tasks are bound to listeners kept in DownloadModel's map.
 */
package com.quanonor.mjg.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import android.util.Log

import com.blankj.utilcode.util.Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.MemoryCookieStore
import com.lzy.okgo.db.DownloadManager
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okserver.OkDownload
import com.quanonor.mjg.download.DownInstallListener
import com.quanonor.mjg.download.DownloadModel
import com.quanonor.mjg.extend.glide.GlideImageLoaderC
import com.quanonor.mjg.utils.TgidUtils
import com.mvvm.stateview.EmptyDataState
import com.mvvm.stateview.ErrorState
import com.mvvm.stateview.LoadingState
import com.orhanobut.hawk.Hawk
import com.qiyukf.unicorn.api.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity
import com.tencent.mmkv.MMKV
import com.tqzhang.stateview.core.LoadState
import com.umeng.commonsdk.UMConfigure
import com.quavizo.app.core.BaseApplication
import com.quavizo.app.core.guanggao.GuangGUtild
import com.quavizo.app.crash.CrashHandler
import com.quavizo.app.network.utils.AppUtils
import com.quavizo.app.utils.sdcard.SdCardManager

import java.util.concurrent.TimeUnit
import java.util.logging.Level

import me.yokeyword.fragmentation.Fragmentation

import okhttp3.OkHttpClient

class App : BaseApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws because it is lateinit, and only this
         * class can set it.
         */
        @JvmStatic
        lateinit var inst: App
            private set
    }

    /**
     * Runs before onCreate, so MMKV is ready for later decodes, including the one in initDownload.
     */
    override fun attachBaseContext(base: Context?) {
        base?.let {
            MMKV.initialize(it)
            LocalManageUtil.saveSystemCurrentLanguage(it)
        }
        super.attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        LocalManageUtil.onConfigurationChanged(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("errr", "333333333")
        inst = this
        //初始化异常处理获取类
        CrashHandler.getInstance().init(this, this)
        CrashHandler.getInstance().postErrorLog()

        val handler = Handler()
        val options = options()
        val imageLoader = GlideImageLoaderC(this)
        Unicorn.init(this, "YOUR_UNICORN_APP_KEY", options, imageLoader)

        init()
        initLibrary(handler)
        initUmeng()
        GuangGUtild.getInstance().init(this)
        Log.i("errr", "44444444")
    }

    // 注册加载状态页面
    fun init() {
        AppUtils.initTgid()
        LoadState.Builder()
                .register(ErrorState())
                .register(LoadingState())
                .register(EmptyDataState())
                .setDefaultCallback(LoadingState::class.java)
                .build()
    }
    private fun options(): YSFOptions {
        val options = YSFOptions()
        options.statusBarNotificationConfig = StatusBarNotificationConfig()
        options.statusBarNotificationConfig.notificationEntrance = ServiceMessageActivity::class.java
        return options
    }
    private fun initLibrary(handler: Handler) {
        LocalManageUtil.setApplicationLanguage(this)
        Utils.init(this)
        val tgid = TgidUtils.getChannelFromApk()
        TgidUtils.tgid = tgid
        // Built before initOkGo so Hawk is ready when request callbacks such as AppInitCallback
        // call Hawk.put.
        Hawk.init(this).build()
        initOkGo()
        Fragmentation.builder()
            .stackViewMode(Fragmentation.BUBBLE)
            .debug(false)
            .install()
        if (Build.VERSION.SDK_INT > 23) {
            val builder = StrictMode.VmPolicy.Builder()
            builder.detectFileUriExposure()
            StrictMode.setVmPolicy(builder.build())
        }
        // The handler was made on the main thread in onCreate, so this runs in a later main-looper
        // message rather than inside onCreate.
        handler.post {
            initDownload()
        }
    }
    /**
     * The listener map is cleared before rebuilding so it holds only listeners for the tasks just
     * restored from the DownloadManager database.
     */
    private fun initDownload() {
        val list = DownloadManager.getInstance().all
        val taskList = OkDownload.restore(list)
        DownloadModel.getListenMap().clear()
        for (task in taskList) {
            val tag = task.progress.tag
            if (tag != null) {
                // Tasks tagged update get no listener. They are removed with their file when
                // last_update_version is 47 or lower; for example, an unset key decodes as -1 and
                // so is removed.
                if (tag == "update") {
                    val lastUpdateVersion = MMKV.defaultMMKV().decodeInt("last_update_version", -1)
                    if (lastUpdateVersion <= 47) {
                        task.remove(true)
                    }
                } else {
                    // Tasks with a null tag are skipped. For a duplicate tag the later listener
                    // replaces the map entry, though both stay registered on their tasks.
                    val listener = DownInstallListener(tag)
                    task.register(listener)
                    DownloadModel.getListenMap()[tag] = listener
                }
            }
        }
    }
    private fun initUmeng() {
        //打开友盟调试日志
        UMConfigure.setLogEnabled(true)
    }

    /**
     * Logs full bodies under tag http-ok. Reads and writes time out after 5 s and connects after
     * 10 s, and cookies live only in memory, so they vanish when the process ends.
     */
    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("http-ok")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        builder.readTimeout(5L, TimeUnit.SECONDS)
        builder.writeTimeout(5L, TimeUnit.SECONDS)
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.cookieJar(CookieJarImpl(MemoryCookieStore()))
        val okGo = OkGo.getInstance().init(this) //必须调用初始化
            .setOkHttpClient(builder.build())
        okGo.retryCount = 1
        val okDownload = OkDownload.getInstance()
        val sdCardManager = SdCardManager.getInstance()
        val cacheFile = sdCardManager.downloadApkDir
        val path: String = cacheFile.path
        okDownload.setFolder(path)
        okDownload.getThreadPool().corePoolSize = 3
    }
}
