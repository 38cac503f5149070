package com.quanonor.mjg.ui.fragment.main.home

import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quavizo.module.fragment.H5GameFragment

/**
 * A home tab that hosts the module's H5GameFragment in fl_host.
 */
class HomeInnerH5Fragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_home_inner_host

    override fun doInitOnCreate() {
        childFragmentManager.beginTransaction().replace(R.id.fl_host, H5GameFragment()).commit()
    }
}
