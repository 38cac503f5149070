/*
 * A generic RecyclerView adapter. onCreateViewHolder inflates the layout, copies every stored tag
 * onto the new view, builds the holder class by reflection and calls init. onBindViewHolder then
 * calls setDatas with the whole list and the position. Tags are how a holder reaches an outside
 * object, such as the page that handles its clicks. The list passed to the constructor is kept and
 * changed in place.
 */
package com.quanonor.mjg.xrlv;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter on the given list: each row inflated from the layout and bound by a holder of the
 * class, made through its (View) constructor.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {
    private final List<T> mDatas;
    private final int mLayoutId;
    /**
     * The class must have a public constructor that takes one View; otherwise creating a row
     * throws IllegalStateException.
     */
    private final Class<? extends SimpleViewHolder> mHolderClass;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private final SparseArray<Object> mTags = new SparseArray<>();

    public BaseRecyclerAdapter(List<T> datas, int layoutId, Class<? extends SimpleViewHolder> holderClass) {
        mDatas = datas;
        mLayoutId = layoutId;
        mHolderClass = holderClass;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** A value each row's view carries under the key (its holder reads it in init). */
    public BaseRecyclerAdapter<T> setTag(int key, Object tag) {
        // Only rows created after this call carry the tag, so it has to be set before the list
        // shows its rows.
        mTags.put(key, tag);
        return this;
    }

    public List<T> getData() {
        return mDatas;
    }

    /** The list holds these items in place of its own. */
    public void setAll(List<T> datas) {
        // Sends no change notice; the caller has to notify the adapter.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void clear() {
        mDatas.clear();
    }

    public void addAll(List<T> datas) {
        if (datas == null) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        // Only the new range is announced: 10 rows plus 5 more inserts positions 10 to 14.
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public SimpleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        for (int i = 0; i < mTags.size(); i++) {
            view.setTag(mTags.keyAt(i), mTags.valueAt(i));
        }
        try {
            SimpleViewHolder<T> holder = mHolderClass.getConstructor(View.class).newInstance(view);
            holder.init();
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder<T> holder, int position) {
        holder.setDatas(mDatas, position);
        if (mOnItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the row may have moved since it was
            // bound.
            int at = holder.getAdapterPosition();
            if (mOnItemClickListener != null && at != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, at, mDatas.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }
}
