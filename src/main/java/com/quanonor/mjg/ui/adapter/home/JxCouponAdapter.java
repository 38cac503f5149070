/*
 * Adapter for the home coupon-game list. For each item, `convert` sets the circular game icon, the
 * total with a "元" suffix, the name, the coupon count, and at most two coupon condition lines. The
 * lines are hidden when the item has no coupons and shown from the first one or two entries
 * otherwise.
 */
package com.quanonor.mjg.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;
import com.quanonor.mjg.bean.home.HomeTjBean;
import com.quavizo.module.utils.GlideUtils;

public class JxCouponAdapter extends BaseQuickAdapter<HomeTjBean.CouponGameList, BaseViewHolder> {


    public JxCouponAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeTjBean.CouponGameList item) {
        ImageView ivGameIcon = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), ivGameIcon,10);
        // For example, a `sumPft` of 30 shows "30元".
        holder.setText(R.id.tv_sum_pft, item.getSumPft() + "元");
        holder.setText(R.id.tv_gamename, item.getGamename());
        holder.setText(R.id.tv_count_coupon, item.getCountCoupon());
        TextView tvC1 = holder.getView(R.id.tv_coupon1);
        TextView tvC2 = holder.getView(R.id.tv_coupon2);
        // A non-empty list always shows the first line. The second line is shown only when there
        // are two or more coupons, so reused rows never keep a stale second line.
        if (item.getCoupon_list() != null && item.getCoupon_list().size() > 0) {
            if (item.getCoupon_list().size() >= 1) {
                tvC1.setVisibility(View.VISIBLE);
                // Same format as the other coupon lines: "滿" plus the condition, a dash, and the
                // amount, for example "滿100-10".
                tvC1.setText("滿" + item.getCoupon_list().get(0).getCdt() + "-" + item.getCoupon_list().get(0).getPft());
            }
            if (item.getCoupon_list().size() >= 2) {
                tvC2.setVisibility(View.VISIBLE);
                tvC2.setText("滿" + item.getCoupon_list().get(1).getCdt() + "-" + item.getCoupon_list().get(1).getPft());
            } else {
                tvC2.setVisibility(View.GONE);
            }
        }else{
            tvC1.setVisibility(View.GONE);
            tvC2.setVisibility(View.GONE);
        }
    }
}
