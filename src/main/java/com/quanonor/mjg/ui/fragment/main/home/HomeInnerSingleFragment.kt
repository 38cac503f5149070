package com.quanonor.mjg.ui.fragment.main.home

import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment

/**
 * The single-player games tab: a plain page (the module has no such list).
 */
class HomeInnerSingleFragment : BaseFragment() {

    override var mLayoutResId = R.layout.fragment_home_inner_single

    override fun doInitOnCreate() {
    }
}
