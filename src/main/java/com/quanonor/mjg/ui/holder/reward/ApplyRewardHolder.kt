package com.quanonor.mjg.ui.holder.reward

import android.support.v7.widget.RecyclerView
import android.view.View

/** The base of the rebate-application list's rows. */
open class ApplyRewardHolder(view: View) : RecyclerView.ViewHolder(view)
