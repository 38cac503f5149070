/*
 * Hosts the app's page fragments in fl_container and, on every creation, fires three startup
 * requests: app init, the allowed download hosts and the new-user gift. The activity stays an
 * RxBus subscriber from onCreate to onDestroy. While it is, a "rx_bus_page_turn" event carrying a
 * UIPages value reaches onPageTurn, which hands it to the topmost visible BaseFragment's turn.
 * Download hosts are stored in Hawk under "download_urls", and the gift answer goes to
 * NewUserDialogModel.
 */
package com.quanonor.mjg

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.game.VipMtBean
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.ui.dialog.NewUserDialogModel
import com.quanonor.mjg.ui.fragment.splash.SplashFragment
import me.yokeyword.fragmentation.SupportActivity

/**
 * The main app's screen; its pages are fragments in fl_container, the splash page first.
 */
class MainActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        RxBus.get().register(this)
        // Only on a fresh start: after recreation the fragment manager restores the page stack
        // itself, and loading again would stack a second splash page.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, SplashFragment())
        }
        // These requests sit outside the savedInstanceState check, so they run again each time the
        // activity is recreated.
        doAppInit()
        getDownloadUrls()
        requestVIPMT()
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    /** The hosts games download from; BTUtils.downloadUrlVerification checks against them. */
    fun getDownloadUrls() {
        HttpApiHelper.getDownloadUrls(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean = GsonUtils.parseJson<BaseBean<List<String>>>(response?.body() ?: "", object : TypeToken<BaseBean<List<String>>>() {}.type)
                // An answer that is not ok, or one with null data, leaves the stored host list as
                // it was.
                if (bean.isOk && bean.data != null) Hawk.put("download_urls", bean.data)
            }
        })
    }

    fun doAppInit() {
        HttpApiHelper.appInit(AppInitCallback())
    }

    fun requestVIPMT() {
        requestNewUserGift(false)
    }

    /** The new-user first-charge gift; isClick when the user asked for it (shown then even if already shown today). */
    fun requestNewUserGift(isClick: Boolean) {
        val user = UserInfoModel.userInfo
        HttpApiHelper.getVipMt(user?.username ?: "", user?.token ?: "", object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean = GsonUtils.parseJson<BaseBean<VipMtBean>>(response?.body() ?: "", object : TypeToken<BaseBean<VipMtBean>>() {}.type)
                // isFinishing keeps a late answer from opening a dialog on an activity that is
                // already closing.
                if (bean.isOk && !isFinishing) NewUserDialogModel.showDlg(this@MainActivity, bean.data, isClick)
            }
        })
    }

    @Subscribe(tags = [Tag("rx_bus_page_turn")])
    fun onPageTurn(page: UIPages) {
        // Looks only at the activity's own fragments, not at child fragments. It picks the last
        // one that is a BaseFragment, attached and not hidden; with none, the event is dropped.
        val top = supportFragmentManager.fragments.lastOrNull { it is BaseFragment && it.isAdded && !it.isHidden } as BaseFragment?
        top?.turn(page)
    }
}
