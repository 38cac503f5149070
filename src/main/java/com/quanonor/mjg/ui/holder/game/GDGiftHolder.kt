package com.quanonor.mjg.ui.holder.game

import android.view.View
import android.widget.TextView
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.Cardlist
import com.quanonor.mjg.ui.fragment.game.GameDetailFragment
import com.quanonor.mjg.xrlv.SimpleViewHolder

/**
 * A gift of the game: a tap shows its detail; the button claims a code, or looks one up once none
 * are left, or opens the info of a gift that comes with a charge.
 */
class GDGiftHolder(itemView: View) : SimpleViewHolder<Cardlist>(itemView) {
    private lateinit var tvName: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvRemain: TextView
    private lateinit var tvGet: TextView

    override fun init() {
        tvName = mView.findViewById(R.id.tv_gift_name)
        tvContent = mView.findViewById(R.id.tv_gift_content)
        tvRemain = mView.findViewById(R.id.tv_gift_remain)
        tvGet = mView.findViewById(R.id.tv_gift_get)
    }

    override fun setDatas(list: List<Cardlist>, position: Int) {
        val card = list[position]
        val fragment = mView.getTag(R.id.tag_first) as? GameDetailFragment
        tvName.text = card.cardname ?: ""
        tvContent.text = card.cardcontent ?: ""
        tvRemain.text = mContext.getString(R.string.gift_remain, card.remain)
        val isPay = card.is_pay == "1"
        tvGet.setText(if (isPay) R.string.gift_look else if (card.remain > 0) R.string.gift_get else R.string.gift_tao)
        mView.setOnClickListener { fragment?.showGiftDetail(card) }
        tvGet.setOnClickListener {
            if (isPay) fragment?.getRechargeCard(card) else fragment?.getCard(card.cardid ?: "", card.remain)
        }
    }
}
