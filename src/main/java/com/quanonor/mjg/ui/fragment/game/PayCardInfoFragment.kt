/*
 * Shows one charge gift passed in as JSON. newInstance serializes the Cardlist with Gson, and
 * doInitOnCreate parses it back and fills the name, content, usage and validity.
 */
package com.quanonor.mjg.ui.fragment.game

import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.game.Cardlist

/** The info of a gift that comes with a charge: what it holds, how to use it and until when. */
class PayCardInfoFragment : BaseFragment() {

    override var mLayoutResId: Int = R.layout.fragment_pay_card_info

    override fun doInitOnCreate() {
        initTitleBar(R.string.pay_card_title)
        // Gson returns null for a null string, so a missing card argument falls back to an empty
        // Cardlist and every field shows its default.
        val card = Gson().fromJson(arguments?.getString("card"), Cardlist::class.java) ?: Cardlist()
        view!!.findViewById<TextView>(R.id.tv_gift_name).text = card.cardname ?: ""
        view!!.findViewById<TextView>(R.id.tv_gift_content).text = card.cardcontent ?: ""
        // An empty or null usage or validity shows fixed resource text instead; for example, a
        // null youxiaoqi shows the wuxianzhi string.
        view!!.findViewById<TextView>(R.id.tv_gift_usage).text = if (card.cardusage.isNullOrEmpty()) getStr(R.string.qingzaiyouxineiduihuanshiyong) else card.cardusage
        view!!.findViewById<TextView>(R.id.tv_gift_time).text = if (card.youxiaoqi.isNullOrEmpty()) getStr(R.string.wuxianzhi) else card.youxiaoqi
    }

    companion object {
        fun newInstance(gameType: String, card: Cardlist) = PayCardInfoFragment().apply {
            arguments = Bundle().apply {
                putString("game_type", gameType)
                putString("card", Gson().toJson(card))
            }
        }
    }
}
