package com.quanonor.mjg.ui.holder.game

import android.view.View
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.GDActivityBean
import com.quanonor.mjg.xrlv.SimpleViewHolder

/** An activity of the game: its title and time (the list's click opens its page). */
class GDActivityHolder(itemView: View) : SimpleViewHolder<GDActivityBean>(itemView) {
    private lateinit var tvTitle: TextView
    private lateinit var tvTime: TextView

    override fun init() {
        tvTitle = mView.findViewById(R.id.tv_active_title)
        tvTime = mView.findViewById(R.id.tv_active_time)
    }

    override fun setDatas(list: List<GDActivityBean>, position: Int) {
        tvTitle.text = list[position].title ?: ""
        tvTime.text = list[position].time ?: ""
    }
}
