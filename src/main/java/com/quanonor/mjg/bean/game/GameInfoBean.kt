package com.quanonor.mjg.bean.game

import com.quanonor.mjg.bean.home.HomeTjBean

/** The game detail answer (game_detail): the header, the four tabs' data and the download. */
class GameInfoBean {
    var gameid: String? = null
    var gameType: String? = null
    var gamename: String? = null
    var gameicon: String? = null
    var gameIntro: String? = null
    var genreName: String? = null
    var apksize: String? = null
    var packagename: String? = null
    var gameDownload: String? = null
    var gameDownloadError: String? = null
    var onlineTime: String? = null
    var isReservation: String? = null
    var isFavorite: String? = null
    var discount: String? = null
    var hideDiscountLabel: String? = null
    var biaoqianarr: List<HomeTjBean.BtHot.BiaoqianarrDTO?>? = null
    var topBiaoqianarr: List<HomeTjBean.BtHot.BiaoqianarrDTO?>? = null
    var hasCoupon: String? = null
    var coupon_title: String? = null
    var coupon_intro: String? = null
    var coupons: List<String>? = null
    var commentCount: String? = null
    var gameShootList: List<String>? = null
    var gamedes: String? = null
    var zhuanshuyouxifuli: String? = null
    var zhuanshuchongzhifanli: String? = null
    var likeGameList: List<LikeGame>? = null
    var cardlist: List<Cardlist>? = null
    var dujiahuodong: List<GDActivityBean>? = null
    var serverlist: List<GDServerBean>? = null
    var vip_intro0: String? = null
}

/** A game of the "you may like" row. */
class LikeGame {
    var gameid: String? = null
    var gameType: String? = null
    var gamename: String? = null
    var gameicon: String? = null
}

/** A gift of the game: its codes left (remain), and is_pay "1" for a gift that comes with a charge. */
class Cardlist {
    var cardid: String? = null
    var cardname: String? = null
    var cardcontent: String? = null
    var cardusage: String? = null
    var youxiaoqi: String? = null
    var remain: Int = 0
    var is_pay: String? = null
}

/** An activity of the game, shown as a page in the browser. */
class GDActivityBean {
    var title: String? = null
    var time: String? = null
    var url: String? = null
}

/** A server opening of the game (begintime in epoch seconds). */
class GDServerBean {
    var servername: String? = null
    var begintime: String? = null
}

/** A row of the VIP table: the level and the charge it needs. */
class VipBean(var level: String?, var recharge: String?)
