/*
 * Shows one centred coupon-list dialog at a time. The open dialog is kept in a shared field, and
 * that field is cleared when that same dialog is dismissed.
 */
package com.quanonor.mjg.ui.dialog

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.blankj.utilcode.util.SizeUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.quanonor.mjg.R
import com.quanonor.mjg.widget.CommonDialog
import com.quanonor.mjg.xrlv.BaseRecyclerAdapter

object GameCouponDlgModel {
    /**
     * Holds the dialog now on screen. While it is showing, showDlg does nothing; the dismiss
     * listener set in showDlg resets it to null.
     */
    var dialog: CommonDialog? = null

    fun showDlg(icon: String, data: List<String>?, context: Activity?) {
        if (data == null || data.isEmpty()) return
        if (context == null) return
        // Stops the dialogs from stacking: if the stored dialog is still showing, the call returns
        // instead of replacing it.
        if (dialog?.isShowing == true) return
        val view = View.inflate(context, R.layout.dlg_game_coupon, null)
        val width = SizeUtils.dp2px(360f)
        dialog = CommonDialog(context, view, width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        dialog!!.setCanceledOnTouchOutside(false)
        // The back key and outside taps don't close it; iBtnClose dismisses it through the stored
        // field.
        dialog!!.setCancelable(false)
        // The identity check means dismissing an older dialog cannot clear the field after a newer
        // dialog has been stored in it.
        dialog!!.setOnDismissListener { if (dialog === it) dialog = null }
        view.run {
            val xRlv : XRecyclerView? = findViewById(com.lhh.yxjy.btgame.R.id.xRlv)
            val iBtnClose = findViewById<ImageButton>(R.id.iBtnClose)
            xRlv?.layoutManager = LinearLayoutManager(context)
            // The coupon strings are the adapter's items, and the icon string goes with the
            // adapter as a tag under tag_first.
            val adapter = BaseRecyclerAdapter(data, R.layout.item_layout_dlg_game_coupon, DlgGameCouponHolder::class.java)
                    .setTag(R.id.tag_first,icon)
            xRlv?.adapter= adapter
            // Load-more and pull-to-refresh are off because the list shows only the data passed
            // in.
            xRlv?.setLoadingMoreEnabled(false)
            xRlv?.setPullRefreshEnabled(false)
            //关闭
            iBtnClose?.setOnClickListener { dialog!!.dismiss() }
        }

        dialog!!.show()
    }

}
