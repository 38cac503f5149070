/*
 * Shows one server opening: its name and its begin time, which comes as epoch seconds in a string.
 */
package com.quanonor.mjg.ui.holder.game

import android.view.View
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.GDServerBean
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.xrlv.SimpleViewHolder

/** A server opening: its name and its time. */
class GDServerHolder(itemView: View) : SimpleViewHolder<GDServerBean>(itemView) {
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView

    override fun init() {
        tvName = mView.findViewById(R.id.tv_server_name)
        tvTime = mView.findViewById(R.id.tv_server_time)
    }

    override fun setDatas(list: List<GDServerBean>, position: Int) {
        val server = list[position]
        tvName.text = server.servername ?: ""
        // Multiplying by 1000 gives the milliseconds formatTimeStamp expects, so "1700000000"
        // becomes 1700000000000; a missing or non-numeric value leaves the time blank.
        val seconds = server.begintime?.toLongOrNull()
        tvTime.text = if (seconds == null) "" else BTUtils.formatTimeStamp(seconds * 1000, "MM-dd HH:mm")
    }
}
