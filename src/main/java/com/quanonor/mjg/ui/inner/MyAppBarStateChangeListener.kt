/*
 * Turns the app bar's offset into one of three states and calls onStateChanged only when that
 * state changes.
 */
package com.quanonor.mjg.ui.inner

import android.support.design.widget.AppBarLayout

/** Tells when the app bar turns fully expanded, fully collapsed or in between. */
abstract class MyAppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    /**
     * This starts as IDLE, so a first offset that falls in the middle reports nothing.
     */
    private var current = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // The bar counts as collapsed once it has scrolled its whole range: with a range of
            // 300, offset -300 is COLLAPSED and -120 is IDLE.
            appBarLayout != null && Math.abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
