/*
 * Plain RecyclerView.Adapter over a list of HomeMainPageMEntity, one row per element. Each row is
 * inflated from item_home_main_page_m. The ViewHolder looks up an image view and a name view once,
 * when it is created, rather than on each bind.
 */
package com.quavizo.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeMainPageMEntity;

import java.util.List;

public class HomeMainPageMAdapter extends RecyclerView.Adapter<HomeMainPageMAdapter.ViewHolder> {


    /**
     * Held by reference, not copied, so later changes to the caller's list change the count.
     * getItemCount calls size on it, so it must not be null.
     */
    private List<HomeMainPageMEntity> lists;

    public HomeMainPageMAdapter(List<HomeMainPageMEntity> lists) {
        this.lists = lists;
    }

    @Override
    public HomeMainPageMAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, as RecyclerView expects. The
        // cast requires the layout's root to be a LinearLayout, or a ClassCastException is thrown.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_main_page_m, parent, false);
        return new HomeMainPageMAdapter.ViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View contentView;

        private TextView tvName;
        private ImageView iv;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;

            // Both lookups run once per holder, so later binds can reuse the cached views without
            // calling findViewById again.
            iv = this.contentView.findViewById(R.id.iv_img);
            tvName = this.contentView.findViewById(R.id.tv_name);

        }
    }
}
