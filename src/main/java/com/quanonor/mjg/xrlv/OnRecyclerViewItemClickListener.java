/*
 * Receives a tapped row's view, its position and its item.
 */
package com.quanonor.mjg.xrlv;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position, Object data);
}
