/*
 * Fills one coupon row of the new-user gift dialog by formatting a VipMtCoupon's fields into
 * string resources.
 */
package com.quanonor.mjg.ui.dialog

import android.view.View
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.VipMtCoupon
import com.quanonor.mjg.xrlv.SimpleViewHolder

/**
 * A coupon row of the new-user gift dialog: its value and its condition.
 */
class NewUserHolder(view: View) : SimpleViewHolder<VipMtCoupon>(view) {
    private var tvPft: TextView? = null
    private var tvCdt: TextView? = null

    override fun init() {
        super.init()
        tvPft = mView.findViewById(R.id.tv_pft)
        tvCdt = mView.findViewById(R.id.tv_cdt)
    }

    override fun setDatas(list: List<VipMtCoupon>, position: Int) {
        super.setDatas(list, position)
        val coupon = list[position]
        // Null fields become "", so a coupon without pft or cdt still shows the resource's fixed
        // text. The views are nullable, so if the layout lacks one of the ids, that line is
        // skipped instead of crashing.
        tvPft?.text = mContext.getString(R.string.new_user_gift_pft, coupon.pft ?: "")
        tvCdt?.text = mContext.getString(R.string.new_user_gift_cdt, coupon.cdt ?: "", coupon.name ?: "")
    }
}
