package com.quanonor.mjg.bean.game

/** What a download needs of a game. */
class BaseGameBean(
    var gameName: String? = null,
    var gameIcon: String? = null,
    var gameId: String? = null,
    var gameType: String? = null,
    var gamePackageName: String? = null,
    var gameDownloadUrl: String? = null
)
