/*
 * Shows the new-user first-recharge gift dialog built from a VipMtBean, at most once a day unless
 * the user opens it with a click. It first checks the bean (coupon list present and non-empty,
 * mtId set), calls EventModel.setFloatKey(true), then checks and writes a per-day MMKV flag before
 * building a non-cancelable list dialog. The claim, close and dismiss handling live in separate
 * listener objects; the claim and close listeners get the activity, bean and dialog, and the
 * dismiss listener gets the "don't show again" checkbox.
 */
package com.quanonor.mjg.ui.dialog

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.quanonor.mjg.MainActivity
import com.quanonor.mjg.R
import com.quanonor.mjg.bean.game.VipMtBean
import com.quanonor.mjg.model.EventModel
import com.quanonor.mjg.widget.CommonDialog
import com.quanonor.mjg.xrlv.BaseRecyclerAdapter
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 首充礼弹框
 */
object NewUserDialogModel {

    ///是否显示新人首充弹框
    fun showDlg(
        context: MainActivity,
        data: VipMtBean?,
        isClick: Boolean = false //是否点击打开(默认不是点击)
    ) {
        if (data == null) {
            return
        }
        val couponArr = data.coupon_arr
        if (couponArr == null || couponArr.isEmpty()){
            return
        }
        //判断数据完整性

        if (TextUtils.isEmpty(data.mtId)){
            return
        }

        // Runs before the daily check, so it happens even when the dialog is then skipped for
        // today.
        EventModel.INSTANCE.setFloatKey(true)

        val currentTimeMillis = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // The key uses the local date in yyyyMMdd form, so it changes at local midnight and the
        // shown flag starts fresh each day.
        val today = dateFormat.format(Date(currentTimeMillis))
        // A click-opened dialog skips this check, so the user can open it any number of times in a
        // day.
        if (!isClick) {
            //今天是否显示过强弹
            val isShowed = MMKV.defaultMMKV()
                .decodeBool("is_showed_new_user_gift$today", false)
            if (isShowed) {
                return
            }
        }
        // Written on both paths before the dialog is built, so a click-opened showing also counts
        // as today's automatic showing.
        MMKV.defaultMMKV().encode("is_showed_new_user_gift$today", true)
        val view = View.inflate(context, R.layout.dlg_new_user_gift, null)
        val width = SizeUtils.dp2px(360f)
        val dialog = CommonDialog(context,view,width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)
        // The back key and outside taps don't dismiss it; the claim and close listeners are given
        // the dialog instance.
        dialog.setCancelable(false)
        val xRlv : XRecyclerView? = view.findViewById(com.lhh.yxjy.btgame.R.id.xRlv)//礼包列表
        val ivBtnGet : ImageView? = view.findViewById(R.id.ivBtnGet)//领取按钮
        //不再显示
        val cbNoShow: CheckBox? = view.findViewById(R.id.cbNoShow)
        //关闭
        val iBtnClose = view.findViewById<ImageButton>(R.id.iBtnClose)
        xRlv?.layoutManager = LinearLayoutManager(context)
        // coupon_arr was checked above to be non-null and non-empty, so the list always has at
        // least one gift row.
        val adapter = BaseRecyclerAdapter(data.coupon_arr, R.layout.item_layout_dlg_new_user_gift, NewUserHolder::class.java)
        xRlv?.adapter= adapter
        xRlv?.setLoadingMoreEnabled(false)
        xRlv?.setPullRefreshEnabled(false)

        //领取
        ivBtnGet?.setOnClickListener(NewUserDialogModelGetClickListener(context, data, dialog))
        //关闭
        iBtnClose?.setOnClickListener(
            NewUserDialogModelCloseClickListener(
                context,
                data,
                dialog
            )
        )

        // Sets the checkbox from the stored not-show preference; the checkbox's final state is
        // read by the dismiss listener.
        val noShow = MMKV.defaultMMKV().getBoolean("new_user_gift_not_show", false)
        cbNoShow?.isChecked = noShow
        //监听关闭
        dialog.setOnDismissListener(NewUserDialogModelNoShowDismissListener(cbNoShow))
        dialog.show()
    }
}
