/*
 * Builds every request of the main app through post. The parameters become strings in a map, the
 * action name is added under "api", and OkgoProxyImpl.createAuditPostData encodes the map into one
 * "data" form field posted to NetWorkUtils.domain. Each public method only fixes the action name
 * and its parameters, and the raw answer text goes to the caller's StringCallback, which parses it
 * itself. Requests that depend on the user either take username and token from the caller or, for
 * game_detail and game_comment_list, read them from UserInfoModel through user().
 */
package com.quanonor.mjg.http

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.quanonor.mjg.model.UserInfoModel
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl

/**
 * The main app's requests: each an action of its own name, posted to the server in the module's
 * encoding (OkgoProxyImpl), the answer {state, msg, data} handed to the callback as text.
 */
object HttpApiHelper {

    private fun post(api: String, callback: StringCallback, vararg params: Pair<String, Any>) {
        val map = HashMap<String, String>()
        // toString turns every value into text: page 2 becomes "2", and is_hot true becomes "1"
        // once mapped to an Int.
        for ((k, v) in params) map[k] = v.toString()
        // Set after the parameters, so an "api" key among them would be replaced by the action
        // name.
        map["api"] = api
        val httpParams = HttpParams()
        // All parameters travel inside this one field; none are sent as separate form fields.
        httpParams.put("data", OkgoProxyImpl.createAuditPostData(map))
        // execute hands the request to OkGo and returns at once; the answer reaches the callback
        // later.
        OkGo.post<String>(NetWorkUtils.domain).params(httpParams).execute(callback)
    }

    /**
     * Sends only the action name; MainActivity passes its AppInitCallback to read the answer.
     */
    fun appInit(callback: StringCallback) = post("app_init", callback)

    fun getSplashData(callback: StringCallback) = post("splash_list", callback)

    fun getDownloadUrls(callback: StringCallback) = post("download_urls", callback)

    fun getVipMt(username: String, token: String, callback: StringCallback) =
        post("vip_mt", callback, "username" to username, "token" to token)

    fun receiveVipMt(username: String, token: String, mtId: String, callback: StringCallback) =
        post("vip_mt_receive", callback, "username" to username, "token" to token, "mt_id" to mtId)

    /**
     * event_id is an Int and is sent as its decimal text.
     */
    fun tongJi(eventId: Int, callback: StringCallback) = post("tongji", callback, "event_id" to eventId)

    /**
     * The password goes inside the encoded data field as given, with no hashing here.
     */
    fun login(username: String, password: String, callback: StringCallback) =
        post("loginv2", callback, "username" to username, "password" to password)

    fun register(username: String, password: String, rePassword: String, callback: StringCallback) =
        post("register", callback, "username" to username, "password" to password, "repassword" to rePassword)

    fun getUserInfo(username: String, token: String, callback: StringCallback) =
        post("get_user_info", callback, "username" to username, "token" to token)

    /** Games by name; recommended ones (the search page's suggestions) when isHot. */
    fun search(page: Int, isHot: Boolean, keyword: String, type: String, callback: StringCallback) =
        post("search", callback, "page" to page, "is_hot" to (if (isHot) 1 else 0), "keyword" to keyword, "type" to type)

    fun getHomeDataTj(callback: StringCallback) = post("home_tj", callback)

    /**
     * limit is already text and is passed through unchanged.
     */
    fun getHomeDataTjHotMore(limit: String, callback: StringCallback) = post("home_tj_hot", callback, "limit" to limit)

    fun getHomeDataTjServiceMore(limit: String, callback: StringCallback) = post("home_tj_server", callback, "limit" to limit)

    fun getGameCoupon(callback: StringCallback) = post("game_coupon", callback)

    /** The logged-in user's name and token (empty when logged out), for answers that depend on the user. */
    private fun user() = arrayOf("username" to (UserInfoModel.userInfo?.username ?: ""), "token" to (UserInfoModel.userInfo?.token ?: ""))

    /**
     * The spread of user() appends username and token after gameid; when logged out, both are sent
     * as empty strings.
     */
    fun getGameInfo(gameId: String, callback: StringCallback) = post("game_detail", callback, "gameid" to gameId, *user())

    /**
     * page and pagecount are sent as given, with the user fields appended as in getGameInfo.
     */
    fun getCommentList(gameId: String, page: Int, pageCount: Int, callback: StringCallback) =
        post("game_comment_list", callback, "gameid" to gameId, "page" to page, "pagecount" to pageCount, *user())

    /** A comment on the game, its text Base64-encoded as the server takes it. */
    fun addComment(username: String, token: String, gameId: String, content: String, callback: StringCallback) =
        post("comment_add", callback, "username" to username, "token" to token, "gameid" to gameId,
            "content" to android.util.Base64.encodeToString(content.toByteArray(), android.util.Base64.NO_WRAP))

    fun getUserComments(uid: String, callback: StringCallback) = post("user_comment_list", callback, "uid" to uid)

    fun getMyCards(username: String, token: String, callback: StringCallback) =
        post("my_cards", callback, "username" to username, "token" to token)

    fun cancelGameFavorite(username: String, token: String, gameId: String, callback: StringCallback) =
        post("game_favorite_cancel", callback, "username" to username, "token" to token, "gameid" to gameId)

    fun gameAction(username: String, token: String, gameId: String, action: Int, callback: StringCallback) =
        post("game_action", callback, "username" to username, "token" to token, "gameid" to gameId, "action" to action)

    fun setCommentLike(cid: String, username: String, token: String, callback: StringCallback) =
        post("comment_like", callback, "cid" to cid, "username" to username, "token" to token)

    /**
     * Unlike addComment, the reply content is sent as plain text, not Base64.
     */
    fun setCommentReply(cid: String, username: String, token: String, content: String, rid: String, callback: StringCallback) =
        post("comment_reply", callback, "cid" to cid, "username" to username, "token" to token, "content" to content, "rid" to rid)

    /**
     * Takes the same four fields as getTaoCard; the two differ only in the action name.
     */
    fun getCardInfo(username: String, token: String, cardId: String, gameId: String, callback: StringCallback) =
        post("card_get", callback, "username" to username, "token" to token, "cardid" to cardId, "gameid" to gameId)

    fun getTaoCard(username: String, token: String, cardId: String, gameId: String, callback: StringCallback) =
        post("card_tao", callback, "username" to username, "token" to token, "cardid" to cardId, "gameid" to gameId)
}
