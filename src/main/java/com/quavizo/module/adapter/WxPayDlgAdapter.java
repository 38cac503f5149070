/*
 * Renders a list of strings as selectable amount tiles and highlights the one whose row index
 * matches the stored position. setPosition stores a new index and redraws every row, so the old
 * tile loses its highlight. Taps on a tile's contentView go to the adapter's child-click listener.
 */
package com.quavizo.module.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanonor.mjg.R;

import java.util.List;

public class WxPayDlgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row shows as selected until setPosition is called.
     */
    private int position;

    public WxPayDlgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public void setPosition(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_money, item);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvCny = helper.getView(R.id.tv_cny);
        View contentView = helper.getView(R.id.contentView);

        // Each branch sets every colour, weight and background, so a recycled holder never keeps
        // the look of the row it showed before.
        if (helper.getLayoutPosition() == position) {
            tvMoney.setTextColor(Color.parseColor("#ff7f00"));
            tvCny.setTextColor(Color.parseColor("#ff7f00"));
            tvMoney.getPaint().setFakeBoldText(true);
            tvCny.getPaint().setFakeBoldText(true);
            contentView.setBackgroundResource(R.drawable.bg_store_item_checked);
        } else {
            tvMoney.setTextColor(Color.parseColor("#8A9099"));
            tvCny.setTextColor(Color.parseColor("#8A9099"));
            tvMoney.getPaint().setFakeBoldText(false);
            tvCny.getPaint().setFakeBoldText(false);
            contentView.setBackgroundResource(R.drawable.bg_store_item_normal);
        }
        helper.addOnClickListener(R.id.contentView);
    }
}
