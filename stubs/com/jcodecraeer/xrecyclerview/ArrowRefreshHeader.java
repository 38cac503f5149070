// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.ArrowRefreshHeader): the line that
// XRecyclerView draws above its rows while it is pulled or refreshing, with the time of the last
// refresh when that is asked for.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends TextView {
    private boolean refreshTimeVisible;
    private Date lastRefresh;
    private String state = "";

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
    }

    public void setRefreshTimeVisible(boolean show) {
        refreshTimeVisible = show;
        update();
    }

    void setState(String state) {
        this.state = state;
        update();
    }

    void refreshed() {
        lastRefresh = new Date();
        update();
    }

    private void update() {
        String text = state;
        if (refreshTimeVisible && lastRefresh != null) {
            text += "\n上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastRefresh);
        }
        setText(text);
    }
}
