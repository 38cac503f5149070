package com.quanonor.mjg.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okserver.OkDownload
import com.quanonor.mjg.R
import com.orhanobut.hawk.Hawk
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.comment.PicBean
import com.quanonor.mjg.bean.game.BaseGameBean
import com.quanonor.mjg.bean.user.UserInfo
import com.quanonor.mjg.download.BTDownListener
import com.quanonor.mjg.download.DownloadModel
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.ui.fragment.account.LoginFragment
import com.quanonor.mjg.ui.fragment.game.GameDetailFragment
import com.quanonor.mjg.ui.fragment.main.home.CouponFragment
import com.quanonor.mjg.ui.fragment.share.PartnerTurnFragment
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.TgidUtils
import com.quanonor.mjg.utils.ToastUtils
import com.quavizo.app.config.AppConfig
import com.quavizo.app.core.ui.dialog.LoadingDialog
import com.quavizo.module.activity.H5Activity
import com.quavizo.module.activity.ImageViewActivity
import com.quavizo.module.activity.KefuActivity
import com.tencent.mmkv.MMKV
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment

/**
 * The main app's pages: the layout mLayoutResId, doInitOnCreate once the view is in place, the
 * page's RxBus subscribers registered while its view lives, and the shared page actions.
 */
abstract class BaseFragment : SupportFragment() {

    abstract var mLayoutResId: Int

    abstract fun doInitOnCreate()

    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(mLayoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.get().register(this)
        doInitOnCreate()
    }

    override fun onDestroyView() {
        RxBus.get().unregister(this)
        hideLoading()
        super.onDestroyView()
    }

    fun requireView(): View = view!!

    fun getStr(resId: Int): String = resources.getString(resId)

    fun getString(key: String, default: String = ""): String = MMKV.defaultMMKV().decodeString(key, default) ?: default

    fun put(key: String, value: Any) {
        when (value) {
            is Boolean -> MMKV.defaultMMKV().encode(key, value)
            is Int -> MMKV.defaultMMKV().encode(key, value)
            is Long -> MMKV.defaultMMKV().encode(key, value)
            else -> MMKV.defaultMMKV().encode(key, value.toString())
        }
    }

    /** The title bar of the page's layout: its title and a back arrow that pops the page. */
    fun initTitleBar(titleResId: Int) {
        view?.findViewById<TextView>(R.id.tvTitle)?.setText(titleResId)
        view?.findViewById<View>(R.id.ivBack)?.setOnClickListener { pop() }
    }

    fun showLoading() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(_mActivity)
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /** True when logged in; otherwise the login page opens. */
    fun checkLogin(): Boolean {
        if (UserInfoModel.isLogin()) return true
        startPage(LoginFragment())
        return false
    }

    /** Asks the server for the user's account and keeps it as the logged-in user. */
    fun getUserInfo(username: String, token: String, isLogin: Boolean) {
        HttpApiHelper.getUserInfo(username, token, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean = GsonUtils.parseJson<BaseBean<UserInfo>>(response?.body() ?: "", object : TypeToken<BaseBean<UserInfo>>() {}.type)
                if (bean.isOk && bean.data != null) {
                    UserInfoModel.updateUser(bean.data!!)
                } else if (isLogin) {
                    ToastUtils.showShort(bean.msg)
                }
            }
        })
    }

    /** Starts (or goes on with) the game's download, the listener following it. */
    fun downloadGame(bean: BaseGameBean, listener: BTDownListener) {
        val url = bean.gameDownloadUrl ?: ""
        if (!BTUtils.downloadUrlVerification(url)) {
            ToastUtils.showShort(getStr(R.string.download_url_failure))
            return
        }
        val task = OkDownload.request(bean.gameId, url)
        DownloadModel.bindListener(bean.gameId ?: "", listener)
        task.start()
        DownloadModel.freshDownCount()
    }

    /** Opens a page on top of the topmost page of the activity. */
    fun startPage(page: ISupportFragment) {
        var top: SupportFragment = this
        while (top.parentFragment is SupportFragment) top = top.parentFragment as SupportFragment
        top.start(page)
    }

    /**
     * Opens the screen of the page. The share page shows the register link that carries the
     * user's (or the app's) tgid; the image viewer shows Hawk "image_list" from "image_list_index".
     * DOWNLOAD_CENTER_F, GAME_SEARCH_F, APPLY_FOR_FEEDBACK_CENTER_F, GAME_COLLECTION_F and
     * PAYPAL_RISK_REQUEST_F name screens this program does not hold.
     */
    open fun turn(page: UIPages) {
        val activity = _mActivity ?: return
        when (page) {
            UIPages.GAME_DETAIL_F -> startPage(GameDetailFragment())
            UIPages.APP_SHARE_F -> {
                put("share_register_url", AppConfig.HOST + "/register.html?tgid=" + (UserInfoModel.userInfo?.tgid?.takeIf { it.isNotEmpty() } ?: TgidUtils.tgid))
                startPage(PartnerTurnFragment())
            }
            UIPages.GAME_COUPON, UIPages.GAME_COUPON_F -> startPage(CouponFragment())
            UIPages.BROWSER_F -> H5Activity.newInstance(activity, getString("browser_url"))
            UIPages.AGREEMENT_F -> H5Activity.newInstance(activity, AppConfig.APP_REGISTRATION_PROTOCOL, getStr(R.string.yonghuxieyi))
            UIPages.IMAGE_F -> ImageViewActivity.openActivity(activity,
                ArrayList(Hawk.get<List<PicBean>>("image_list", listOf()).map { it.high_pic_path }), Hawk.get("image_list_index", 0))
            UIPages.FORGET_PWD_F -> startActivity(Intent(activity, KefuActivity::class.java))
            else -> {
            }
        }
    }
}
