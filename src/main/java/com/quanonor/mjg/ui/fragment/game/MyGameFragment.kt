/*
 * Shows the gift codes held by the logged-in user. The list starts empty, and
 * HttpApiHelper.getMyCards is called with the stored username and token. A good reply fills the
 * adapter and toggles the empty hint. Each row, bound by MyCardHolder, shows the game and gift
 * name with the code and a copy button.
 */
package com.quanonor.mjg.ui.fragment.game

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.ToastUtils
import com.quanonor.mjg.xrlv.BaseRecyclerAdapter
import com.quanonor.mjg.xrlv.SimpleViewHolder

/** The logged-in user's games; for MANAGEMENT_TYPE_MY_CARD_GIFT, the gift codes they hold. */
class MyGameFragment : BaseFragment() {

    override var mLayoutResId: Int = R.layout.fragment_my_game

    override fun doInitOnCreate() {
        initTitleBar(R.string.my_card_title)
        val adapter = BaseRecyclerAdapter<MyCard>(ArrayList(), R.layout.item_my_card, MyCardHolder::class.java)
        view!!.findViewById<RecyclerView>(R.id.rlv_my_card).apply {
            layoutManager = LinearLayoutManager(_mActivity)
            this.adapter = adapter
        }
        val user = UserInfoModel.userInfo
        // No login check runs here, so a logged-out user sends "" for the name and token and the
        // server's reply decides what follows.
        HttpApiHelper.getMyCards(user?.username ?: "", user?.token ?: "", object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean: BaseBean<List<MyCard>> = GsonUtils.parseJson(response?.body() ?: "", object : TypeToken<BaseBean<List<MyCard>>>() {}.type)
                if (bean.isOk) {
                    adapter.setAll(bean.data)
                    adapter.notifyDataSetChanged()
                    // The safe call is needed because the reply can arrive after the fragment's
                    // view is gone. A null or empty list shows the hint, and any item hides it.
                    view?.findViewById<View>(R.id.tv_my_card_empty)?.visibility = if (bean.data.isNullOrEmpty()) View.VISIBLE else View.GONE
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }
        })
    }

    /** A gift code the user holds. */
    class MyCard {
        /**
         * Gson fills these fields from the reply, so each one stays null when the server leaves it
         * out.
         */
        var gamename: String? = null
        var cardname: String? = null
        var card: String? = null
    }

    class MyCardHolder(itemView: View) : SimpleViewHolder<MyCard>(itemView) {
        override fun setDatas(list: List<MyCard>, position: Int) {
            val card = list[position]
            // Null names show as ""; for example, gamename null and cardname "VIP" give " · VIP".
            mView.findViewById<TextView>(R.id.tv_my_card_name).text = "${card.gamename ?: ""} · ${card.cardname ?: ""}"
            mView.findViewById<TextView>(R.id.tv_my_card_code).text = card.card ?: ""
            // The listener is set on every bind, replacing the one a recycled row had, so copy
            // takes the code of the card now shown. The toast appears only when copyString returns
            // true.
            mView.findViewById<View>(R.id.tv_copy).setOnClickListener {
                if (BTUtils.copyString(mContext, card.card ?: "")) ToastUtils.showShort(mContext.getString(R.string.toast_card_copy))
            }
        }
    }

    companion object {
        const val MANAGEMENT_TYPE_MY_CARD_GIFT = 2

        fun newInstance(type: Int) = MyGameFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
