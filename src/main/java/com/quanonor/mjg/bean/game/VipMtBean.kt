package com.quanonor.mjg.bean.game

/** The new-user first-charge gift: its id and the coupons it holds. */
class VipMtBean {
    var mtId: String? = null
    var coupon_arr: MutableList<VipMtCoupon>? = null
}

/** A coupon of the gift: pft off a charge of cdt or more. */
class VipMtCoupon {
    var name: String? = null
    var pft: String? = null
    var cdt: String? = null
}
