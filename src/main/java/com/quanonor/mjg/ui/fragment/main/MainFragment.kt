package com.quanonor.mjg.ui.fragment.main

import com.orhanobut.hawk.Hawk
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.splash.SplashBean
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.model.HomeViewModel

/**
 * The home page: InnerHomeFragment in its container. After a tap on the splash picture, the
 * picture's link opens on top.
 */
class MainFragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_main

    override fun doInitOnCreate() {
        loadRootFragment(R.id.fl_main, InnerHomeFragment(), false, false)
        if (HomeViewModel.splashTurn) {
            HomeViewModel.setSplashTurn(false)
            val url = Hawk.get<SplashBean>("splash_bean")?.url
            if (!url.isNullOrEmpty()) {
                put("browser_url", url)
                turn(UIPages.BROWSER_F)
            }
        }
    }
}
