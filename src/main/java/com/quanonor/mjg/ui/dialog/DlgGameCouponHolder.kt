/*
 * Shows one coupon text per row of the coupon popup. Every row shows the same game icon, read from
 * the row view's tag.
 */
package com.quanonor.mjg.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.utils.GlideLoadHelper
import com.quanonor.mjg.xrlv.SimpleViewHolder

/** A coupon of the game's coupon popup: the game's icon (tag_first) and the coupon's text. */
class DlgGameCouponHolder(itemView: View) : SimpleViewHolder<String>(itemView) {
    private lateinit var ivIcon: ImageView
    private lateinit var tvCoupon: TextView

    override fun init() {
        ivIcon = mView.findViewById(R.id.iv_coupon_icon)
        tvCoupon = mView.findViewById(R.id.tv_coupon_text)
    }

    override fun setDatas(list: List<String>, position: Int) {
        // The icon URL comes from tag tag_first of the row view. A missing or non-String tag gives
        // "" instead of a cast failure. The lateinit views must already be set by init, or reading
        // them throws.
        GlideLoadHelper.loadBTPortrait(mView.getTag(R.id.tag_first) as? String ?: "", ivIcon)
        tvCoupon.text = list[position]
    }
}
