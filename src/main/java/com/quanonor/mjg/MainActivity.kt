package com.quanonor.mjg

import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity

/**
 * The main app's screen; its pages are fragments in fl_container.
 */
class MainActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
