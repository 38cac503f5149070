package com.quanonor.mjg.bean.comment

/** A comment of a game (game_comment_list, user_comment_list); meLike 1 once the user liked it. */
class CommentListBean {
    var cid: String? = null
    var uid: String? = null
    var gamename: String? = null
    var nickname: String? = null
    var user_icon: String? = null
    var content: String? = null
    var time: String? = null
    var likeCount: String? = null
    var replyCount: String? = null
    private var meLike: Int = 0

    fun getMeLike(): Int = meLike

    fun setMeLike(like: Int) {
        meLike = like
    }
}

/** The answer to a like: like_shift 1 when it counted, 0 when the user had liked already. */
class CommentLikeResultsBean {
    var like_shift: Int? = null
}
