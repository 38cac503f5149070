/*
 * Binds one liked-game cell with a round icon and the game's name. A click passes the game's type
 * and id to the GameDetailFragment stored on the row under tag_first.
 */
package com.quanonor.mjg.ui.holder.game

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.LikeGame
import com.quanonor.mjg.ui.fragment.game.GameDetailFragment
import com.quanonor.mjg.utils.GlideLoadHelper
import com.quanonor.mjg.xrlv.SimpleViewHolder

/** A "you may like" game: a tap shows it on the detail page that holds the list (tag_first). */
class GDLikeHolder(itemView: View) : SimpleViewHolder<LikeGame>(itemView) {
    private lateinit var ivIcon: ImageView
    private lateinit var tvName: TextView

    override fun init() {
        ivIcon = mView.findViewById(R.id.iv_like_icon)
        tvName = mView.findViewById(R.id.tv_like_name)
    }

    override fun setDatas(list: List<LikeGame>, position: Int) {
        val game = list[position]
        GlideLoadHelper.loadBTPortrait(game.gameicon ?: "", ivIcon)
        tvName.text = game.gamename ?: ""
        // The tag is read when the cell is clicked, not when it is bound; without a
        // GameDetailFragment there, the click does nothing.
        mView.setOnClickListener {
            (mView.getTag(R.id.tag_first) as? GameDetailFragment)?.freshLikeGame(game.gameType, game.gameid)
        }
    }
}
