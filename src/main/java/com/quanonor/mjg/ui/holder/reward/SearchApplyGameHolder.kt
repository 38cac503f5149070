/*
 * Binds a RebateInfoBean to a list row: init looks up the views once, then setDatas casts the item
 * at the position, loads its icon and shows its name.
 */
package com.quanonor.mjg.ui.holder.reward

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quanonor.mjg.R
import com.quanonor.mjg.bean.apply.RebateInfoBean
import com.quanonor.mjg.utils.GlideLoadHelper
import com.quanonor.mjg.xrlv.SimpleViewHolder

class SearchApplyGameHolder(itemView: View) : SimpleViewHolder<Any?>(itemView) {
    private var mRootView: LinearLayout? = null
    private var mIv: ImageView? = null
    private var mTv: TextView? = null
    private var mTvRequest: TextView? = null
    internal lateinit var gameInfoBean: RebateInfoBean
    override fun init() {
        super.init()
        mRootView = mView.findViewById(R.id.rootView)
        // The icon and name ids come from the btgame R, and the others come from this app's R.
        mIv = mView.findViewById(com.lhh.yxjy.btgame.R.id.iv)
        mTv = mView.findViewById(com.lhh.yxjy.btgame.R.id.tvName)
        mTvRequest = mView.findViewById(R.id.tvBtnRequest)
    }

    override fun setDatas(mDatas: List<Any?>, position: Int) {
        super.setDatas(mDatas, position)
        gameInfoBean = mDatas[position] as RebateInfoBean
        // If the icon view is missing, setDatas returns here and the name is left unset.
        GlideLoadHelper.getInstance().load(mContext, gameInfoBean.gameicon, mIv ?: return)
        mTv?.text = gameInfoBean.gamename ?: ""
    }
}
