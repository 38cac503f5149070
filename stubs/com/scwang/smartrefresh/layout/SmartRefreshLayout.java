// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// layout around one content view. Pulling the content down while it is at its top, past a
// threshold, refreshes; scrolling it to its end loads more, until finishLoadMoreWithNoMoreData.
// A header line shows the pull and the refresh, a footer line the load and the end of the data.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows the pull, refresh, load and end-of-data states as two grey text lines with fixed wording
 * drawn over the content in this stub, while SmartRefreshLayout uses pluggable header and footer
 * views and moves them with animations.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        threshold = height;
        header = indicator(context, height, Gravity.TOP);
        footer = indicator(context, height, Gravity.BOTTOM);
        // The two lines are drawn over the content (see getChildDrawingOrder).
        setChildrenDrawingOrderEnabled(true);
    }

    private TextView indicator(Context context, int height, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return view;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return drawingPosition < childCount - 2 ? drawingPosition + 2 : drawingPosition - (childCount - 2);
    }

    /**
     * The first child that is not one of the two indicator lines becomes the content here, even a
     * header or footer placed in XML, which SmartRefreshLayout would recognise and use as its
     * header or footer.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == header || child == footer || header == null || footer == null || content != null) {
            return;
        }
        content = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onContentScrolled();
                }
            });
        } else {
            child.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    onContentScrolled();
                }
            });
        }
    }

    private boolean atEnd() {
        return content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1);
    }

    private void onContentScrolled() {
        if (atEnd() && loadMoreListener != null && enableLoadMore && !noMoreData && !loading && !refreshing) {
            loading = true;
            showFooter();
            loadMoreListener.onLoadMore(this);
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        if (loading) {
            footer.setText("正在加载...");
            footer.setVisibility(VISIBLE);
        } else if (noMoreData && enableLoadMore && atEnd()) {
            footer.setText("没有更多数据了");
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }

    private boolean canPull(float y) {
        return refreshListener != null && !refreshing && content != null
                && y - downY > touchSlop && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY())) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return refreshListener != null;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(ev.getY())) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationY(Math.max(0, pulled));
                    header.setText(pulled > threshold ? "释放立即刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (pulled > threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    content.setTranslationY(0);
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        content.setTranslationY(header.getLayoutParams().height);
        showFooter();
        refreshListener.onRefresh(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        showFooter();
        return this;
    }

    /**
     * Hides the header and drops the content back at once in this stub; SmartRefreshLayout waits
     * briefly and animates the header closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        if (content != null) {
            content.setTranslationY(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        showFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showFooter();
        return this;
    }
}
