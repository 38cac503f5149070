/*
 * Binds one comment row from a CommentListBean. The adapter's tag_first value, when it is a
 * GameDetailFragment, receives the like, reply and user-picture clicks, along with the comment's
 * cid or uid. init finds the views once per holder. setDatas runs on each bind and resets every
 * text and listener, so a reused row keeps nothing of its previous comment.
 */
package com.quanonor.mjg.ui.holder.comment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.comment.CommentListBean
import com.quanonor.mjg.ui.fragment.game.GameDetailFragment
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.GlideLoadHelper
import com.quanonor.mjg.xrlv.SimpleViewHolder

/**
 * A comment: its writer, time, text and likes. On the detail page (tag_first) the like and reply
 * buttons act on it and the writer's picture opens their comments.
 */
class GDCommentHolder(itemView: View) : SimpleViewHolder<CommentListBean>(itemView) {
    private lateinit var ivIcon: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvLike: TextView
    private lateinit var tvReply: TextView

    override fun init() {
        ivIcon = mView.findViewById(R.id.iv_comment_icon)
        tvName = mView.findViewById(R.id.tv_comment_name)
        tvTime = mView.findViewById(R.id.tv_comment_time)
        tvContent = mView.findViewById(R.id.tv_comment_content)
        tvLike = mView.findViewById(R.id.tv_comment_like)
        tvReply = mView.findViewById(R.id.tv_comment_reply)
    }

    override fun setDatas(list: List<CommentListBean>, position: Int) {
        val comment = list[position]
        // Null when the list sits on some other page; then the reply count is hidden and the three
        // click handlers do nothing.
        val fragment = mView.getTag(R.id.tag_first) as? GameDetailFragment
        GlideLoadHelper.loadBTPortrait(comment.user_icon ?: "", ivIcon)
        tvName.text = comment.nickname ?: comment.gamename ?: ""
        // The time comes as epoch seconds in a string, so "1700000000" becomes 1700000000000 ms; a
        // missing or non-numeric value leaves the time blank.
        val seconds = comment.time?.toLongOrNull()
        tvTime.text = if (seconds == null) "" else BTUtils.formatTimeStamp(seconds * 1000, "yyyy-MM-dd HH:mm")
        tvContent.text = comment.content ?: ""
        tvLike.text = comment.likeCount ?: "0"
        // The selected state marks a comment the current user has already liked, where getMeLike()
        // is 1.
        tvLike.isSelected = comment.getMeLike() == 1
        tvReply.text = mContext.getString(R.string.comment_reply_count, comment.replyCount ?: "0")
        tvReply.visibility = if (fragment == null) View.GONE else View.VISIBLE
        tvLike.setOnClickListener { fragment?.commentLikeOrNot(comment.cid ?: "") }
        tvReply.setOnClickListener { fragment?.commentReply(comment.cid ?: "") }
        ivIcon.setOnClickListener { fragment?.goUserCommentList(comment.uid ?: "") }
    }
}
