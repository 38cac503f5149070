/*
 * Binds one VIP row with its level and recharge strings as given, and a blank in place of any
 * missing value.
 */
package com.quanonor.mjg.ui.holder.game

import android.view.View
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.VipBean
import com.quanonor.mjg.xrlv.SimpleViewHolder

/** A row of the VIP table: level and charge. */
class GDVIPHolder(itemView: View) : SimpleViewHolder<VipBean>(itemView) {
    private lateinit var tvLevel: TextView
    private lateinit var tvRecharge: TextView

    override fun init() {
        tvLevel = mView.findViewById(R.id.tv_vip_level)
        tvRecharge = mView.findViewById(R.id.tv_vip_recharge)
    }

    /**
     * Both texts are set on every bind, so a reused row never keeps the previous level.
     */
    override fun setDatas(list: List<VipBean>, position: Int) {
        tvLevel.text = list[position].level ?: ""
        tvRecharge.text = list[position].recharge ?: ""
    }
}
