package com.quanonor.mjg.ui.holder.reward

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lhh.yxjy.btgame.R

class ApplyRewardHolder4(view: View) : ApplyRewardHolder(view){
    var gameIconIV:ImageView = view.findViewById(R.id.gameIconIV)
    var tvGameName:TextView = view.findViewById(R.id.tv_game_name)
    var tvRechargeTime:TextView = view.findViewById(R.id.tv_recharge_time)
    /**
     * The first three ids come from the imported btgame R and the rest from com.quanonor.mjg.R. Each
     * field is non-null, so a layout missing any id fails when the holder is built.
     */
    var tvRechargeAmount:TextView = view.findViewById(com.quanonor.mjg.R.id.tv_recharge_amount)
    var mTvUserShowName:TextView = view.findViewById(com.quanonor.mjg.R.id.tv_user_show_name)
    var llApplyReward:FrameLayout = view.findViewById(com.quanonor.mjg.R.id.ll_apply_reward)
}
