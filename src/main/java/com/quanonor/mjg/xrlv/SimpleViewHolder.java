package com.quanonor.mjg.xrlv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A row of BaseRecyclerAdapter: init() looks its views up once, setDatas binds the item at the
 * position.
 */
public class SimpleViewHolder<T> extends RecyclerView.ViewHolder {
    protected View mView;
    protected Context mContext;

    public SimpleViewHolder(View view) {
        super(view);
        mView = view;
        mContext = view.getContext();
    }

    public void init() {
    }

    public void setDatas(List<T> list, int position) {
    }
}
