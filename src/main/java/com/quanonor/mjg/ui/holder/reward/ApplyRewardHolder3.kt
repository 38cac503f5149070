package com.quanonor.mjg.ui.holder.reward

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lhh.yxjy.btgame.R

class ApplyRewardHolder3(view: View) : ApplyRewardHolder(view){
    var ivIcon:ImageView = view.findViewById(R.id.iv)
    var tvName:TextView = view.findViewById(R.id.tvName)
    /**
     * These last two ids come from com.quanonor.mjg.R, not the imported btgame R.
     */
    var tvBtnApply:TextView = view.findViewById(com.quanonor.mjg.R.id.tvBtnRequest)
    var tvFuli:TextView = view.findViewById(com.quanonor.mjg.R.id.tvFuli)
}
