package com.quanonor.mjg.ui.fragment.main.home

import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quavizo.module.fragment.BtGameFragment

/**
 * A home tab that hosts the module's BtGameFragment in fl_host.
 */
class HomeInnerBtFragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_home_inner_host

    override fun doInitOnCreate() {
        childFragmentManager.beginTransaction().replace(R.id.fl_host, BtGameFragment()).commit()
    }
}
