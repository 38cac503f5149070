package com.quanonor.mjg.base

import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity

/**
 * The main app's activities: the layout mLayoutResId, then doInitOnCreate.
 */
abstract class BaseActivity : SupportActivity() {

    abstract var mLayoutResId: Int

    abstract fun doInitOnCreate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mLayoutResId)
        doInitOnCreate()
    }
}
