/*
 * Holds the TextView found by id in a reward item view.
 */
package com.quanonor.mjg.ui.holder.reward

import android.view.View
import android.widget.TextView

import com.lhh.yxjy.btgame.R

class ApplyRewardHolder1(view: View) : ApplyRewardHolder(view){
    var tv:TextView = view.findViewById(R.id.tv)
}
