/*
 * Binds one home coupon entry into a reusable row: the total-coupon text, game icon, name, coupon
 * count, and up to three coupon condition lines. `init` looks up the child views into fields once,
 * and `setDatas` fills them for a list position, so `setDatas` relies on `init` having run first.
 */
package com.quanonor.mjg.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quanonor.mjg.bean.home.HomeCouponBean;
import com.quanonor.mjg.xrlv.SimpleViewHolder;
import com.quavizo.module.utils.GlideUtils;

import java.util.List;

public class CouponHolder extends SimpleViewHolder<HomeCouponBean> {
    public TextView tvSumPft;
    public ImageView ivGameicon;
    public TextView tvGamename;
    public TextView tvCountCcoupon;
    public TextView tvT1;
    public TextView tvT2;
    public TextView tvT3;

    public CouponHolder(View view) {
        super(view);
    }


    @Override
    public void init() {
        super.init();
        tvSumPft = mView.findViewById(R.id.tv_sum_pft);
        ivGameicon = mView.findViewById(R.id.iv_gameicon);
        tvGamename = mView.findViewById(R.id.tv_gamename);
        tvCountCcoupon = mView.findViewById(R.id.tv_count_coupon);
        tvT1 = mView.findViewById(R.id.tv_t1);
        tvT2 = mView.findViewById(R.id.tv_t2);
        tvT3 = mView.findViewById(R.id.tv_t3);

    }

    @Override
    public void setDatas(List<HomeCouponBean> list, int position) {
        super.setDatas(list, position);
        final HomeCouponBean bean = list.get(position);
        // Builds text such as "送50優惠券" from the `sum_pft` value.
        tvSumPft.setText("送" + bean.getSum_pft() + "優惠券");
        GlideUtils.loadCirleImg(bean.getGameicon(), ivGameicon,10);
        tvGamename.setText(bean.getGamename());
        tvCountCcoupon.setText(bean.getCount_coupon());

        // Rows are reused, so every branch sets each line's visibility explicitly. With two
        // coupons, `tvT1` and `tvT2` show and `tvT3` is hidden; with none, all three are hidden.
        if (bean.getCoupon_list() != null && bean.getCoupon_list().size() > 0) {
            tvT1.setVisibility(View.VISIBLE);
            // Formats a coupon as the condition then the amount, for example cdt 100 and pft 10
            // give "滿100-10".
            tvT1.setText("滿" + bean.getCoupon_list().get(0).getCdt() + "-" + bean.getCoupon_list().get(0).getPft());

            if (bean.getCoupon_list().size() >= 2) {
                tvT2.setVisibility(View.VISIBLE);
                tvT2.setText("滿" + bean.getCoupon_list().get(1).getCdt() + "-" + bean.getCoupon_list().get(1).getPft());
            } else {
                tvT2.setVisibility(View.GONE);
            }

            if (bean.getCoupon_list().size() >= 3) {
                tvT3.setVisibility(View.VISIBLE);
                tvT3.setText("滿" + bean.getCoupon_list().get(2).getCdt() + "-" + bean.getCoupon_list().get(2).getPft());
            } else {
                tvT3.setVisibility(View.GONE);
            }
        } else {
            tvT1.setVisibility(View.GONE);
            tvT2.setVisibility(View.GONE);
            tvT3.setVisibility(View.GONE);
        }



    }
}
