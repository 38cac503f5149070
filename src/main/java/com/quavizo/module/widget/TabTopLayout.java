/*
 * Shows a horizontally scrolling row of text tabs in a RecyclerView. The row at the adapter's
 * selected position gets bold text and a visible line, the others normal text and a hidden line. A
 * click records the tapped position in the adapter and reports it through OnItemClickListener.
 * setSelectItem scrolls to a position and redraws every row with it selected.
 */
package com.quavizo.module.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.mjg.R;

import java.util.ArrayList;
import java.util.List;

public class TabTopLayout extends LinearLayout {

    private View mContentView;
    private RecyclerView mRecycleView;
    TabAdapter adapter;
    /**
     * Empty list the adapter starts with; after setData the adapter points at the caller's list
     * instead, and this one stays empty.
     */
    private List<String> lists = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public TabTopLayout(Context context) {
        super(context);
        init(context);
    }

    public TabTopLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_tab_top_content, null);
        mRecycleView = mContentView.findViewById(R.id.recycleView);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal orientation lays the tabs side by side and lets the row scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(manager);

        adapter = new TabAdapter(lists);
        mRecycleView.setAdapter(adapter);
        addView(mContentView);
    }

    /**
     * A null list is ignored and the current tabs stay; otherwise the adapter takes the given list
     * by reference and redraws all rows.
     */
    public void setData(List<String> lists) {
        if (lists == null) {
            return;
        }
        this.lists.clear();
        adapter.setData(lists);
    }

    /**
     * The adapter is created in every constructor, so this check always passes; the index is not
     * range-checked here.
     */
    public void setSelectItem(int index) {
        if (adapter != null) {
            mRecycleView.smoothScrollToPosition(index);
            adapter.setSelectePosition(index);
        }
    }

    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        List<String> lists;
        /**
         * Position drawn as selected; it starts at the first tab.
         */
        private int selectePosition = 0;

        public void setSelectePosition(int selectePosition) {
            this.selectePosition = selectePosition;
            // Rebinding all rows is what moves the bold text and the line to the new position.
            notifyDataSetChanged();
        }

        public TabAdapter(List<String> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_top_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.textView.setText(lists.get(position));
            if (selectePosition == position) {
                holder.line.setVisibility(VISIBLE);
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.line.setVisibility(INVISIBLE);
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The click stores its position and tells the listener but does not rebind. The bold
            // text and line therefore move only at the next rebind, for example through
            // setSelectItem.
            holder.contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectePosition = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        public void setData(List<String> lists) {
            if (lists == null) {
                return;
            }
            this.lists = lists;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View contentView;
            public TextView textView;
            public View line;

            public ViewHolder(View itemView) {
                super(itemView);
                // The whole row is the click target, not just the text.
                this.contentView = itemView;
                textView = itemView.findViewById(R.id.tv_tab);
                line = itemView.findViewById(R.id.line);
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
