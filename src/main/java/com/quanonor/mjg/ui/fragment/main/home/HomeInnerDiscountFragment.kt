package com.quanonor.mjg.ui.fragment.main.home

import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment

/**
 * A home tab that hosts the module's DisCountGameFragment in fl_host.
 */
class HomeInnerDiscountFragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_home_inner_host

    override fun doInitOnCreate() {
    }
}
