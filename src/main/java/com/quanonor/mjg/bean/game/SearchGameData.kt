package com.quanonor.mjg.bean.game

/** The search answer: the games found. */
class SearchGameData {
    var gamelist: List<SearchRecommendGameBean>? = null
}

class SearchRecommendGameBean {
    var gameid: String? = null
    var gamename: String? = null
    var gameicon: String? = null
}
