/*
 * Activity that only supplies activity_store as its layout; creation does nothing more.
 */
package com.quanonor.mjg

import com.quanonor.mjg.base.BaseActivity

class StoreActivity : BaseActivity() {

    override var mLayoutResId: Int = R.layout.activity_store
    override fun doInitOnCreate() {

    }
}
