package com.quanonor.mjg.bean.apply

/** A game a rebate can be asked for. */
class RebateInfoBean {
    var gameid: String? = null
    var gamename: String? = null
    var gameicon: String? = null
}
