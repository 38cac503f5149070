/*
 * Shows a looping, auto-advancing image banner: a ViewPager inflated from layout_banner_content,
 * with a dot indicator. Callers chain setData, the optional indicator setters and
 * setOnImageClickLinstener, then call build. build makes one ImageView per page, fills the pager
 * and indicator, and starts a 3-second timer. Each timer tick moves one page ahead and marks
 * scrolling as paused, and when the pager settles back to idle the listener restarts the timer. A
 * user drag cancels the pending tick and waits for the next idle, and destroy cancels the pending
 * tick.
 */
package com.quavizo.module.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanonor.mjg.R;
import com.quavizo.module.adapter.ImageViewPageAdapter;
import com.quavizo.module.utils.GlideUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * banner布局
 */

public class BannerLayout extends RelativeLayout implements ViewPager.OnPageChangeListener{

    private ViewPager bannerVp;
    private ViewPageSoptIndicator indecator;

    private List<ImageView> imageViewList = new ArrayList<>();

    private List<BannerData> dataList;

    private int selecteRes;
    private int unSelecteRes;

    /**
     * These are passed to the indicator's setSide and setuSide during setView, so changes apply
     * from the next build.
     */
    private int side = 10;
    private int uSide = 10;

    /**
     * Read at click time, so a listener set after build still receives clicks.
     */
    private OnImageClickListener onImageClickLinstener;

    public BannerLayout setSide(int side) {
        this.side = side;
        return this;
    }

    public BannerLayout setuSide(int uSide) {
        this.uSide = uSide;
        return this;
    }

    public BannerLayout(Context context) {
        super(context);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With a null root the inflated layout's own layout_ attributes are dropped, and addView
        // gives it this RelativeLayout's default wrap-content params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_content, null);
        bannerVp = view.findViewById(R.id.banner_vp);
        indecator = view.findViewById(R.id.indecator);
        addView(view);
    }

    private void setView(Context context) {
        if (dataList == null) {
            return;
        }
        imageViewList.clear();
        // The looping pager holds three pages at once, so two pictures get two views each: one
        // view is never on the pager twice.
        int pages = dataList.size() == 2 ? 4 : dataList.size();
        for (int i = 0; i < pages; i++) {
            // i % size maps the extra views back onto the pictures: with two pictures, pages 0 to
            // 3 show pictures 0, 1, 0, 1.
            BannerData data = dataList.get(i % dataList.size());
            ImageView imageView = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder shows until Glide finishes. The loaded image is center-cropped with
            // 8-pixel rounded corners and then stretched to the view by FIT_XY.
            imageView.setImageResource(R.mipmap.audit_banner);
            GlideUtils.loadCirleImg(data.getUrl(), imageView, 8);

            // The picture's index, for the anonymous listener. data is already effectively final within each
            // iteration.
            final int finalI = i % dataList.size();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickLinstener != null) {
                        onImageClickLinstener.onClick(data, finalI);
                    }
                }
            });

            imageViewList.add(imageView);
        }


        ImageViewPageAdapter adapter = new ImageViewPageAdapter(imageViewList);
        bannerVp.setAdapter(adapter);


        // One dot per picture, starting on the first page.
        indecator.setSize(dataList.size()).setPosition(0).setSide(side).setuSide(uSide);

        // Zero means not set, which leaves the indicator with whatever resources it already uses.
        if (selecteRes != 0) {
            indecator.setSelecteRes(selecteRes);
        }

        if (unSelecteRes != 0) {
            indecator.setUnSelecteRes(unSelecteRes);
        }

        indecator.build(context);
        // Removed first, so a rebuild leaves one listener and so one timer per idle.
        bannerVp.removeOnPageChangeListener(this);
        bannerVp.addOnPageChangeListener(this);
    }

    public BannerLayout setSelecteRes(int selecteRes) {
        this.selecteRes = selecteRes;
        return this;
    }

    public BannerLayout setUnSelecteRes(int unSelecteRes) {
        this.unSelecteRes = unSelecteRes;
        return this;
    }


    /**
     * Only stores the list and may hide the indicator, and nothing is drawn until build. No line
     * in this class makes the indicator visible again after a later, longer list.
     */
    public BannerLayout setData(List<BannerData> data) {
        this.dataList = data;
        if (data == null || data.size() <= 1) {
            indecator.setVisibility(GONE);
        }
        return this;
    }


    /**
     * A null list leaves the banner untouched and starts no timer.
     */
    public void build(Context context) {

        if (dataList == null) {
            return;
        }

        setView(context);

        startScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position back to a picture index for the dots: with three pictures,
        // position 7 selects dot 1.
        position = position % dataList.size();

        indecator.setPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // A true flag at idle means a tick or a drag paused the cycle. If the flag is false, the
        // existing timer is still pending, so none is added.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (isStopScroll) {  //由滑动状态切换至停止状态，开始计时
                    startScroll();
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopScroll();//由停止状态切换至滑动状态，停止计时
                // Clearing disposes the pending tick, so the timer cannot move the page during a
                // drag.
                if (compositeSubscription != null) {
                    compositeSubscription.clear();
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    private CompositeDisposable compositeSubscription;

    private void startScroll() {
        // Each cycle gets a fresh container, after the pending tick of the last one is cancelled,
        // so a rebuild leaves no timer that destroy() cannot reach. A drag or destroy() clears it
        // to cancel the pending tick.
        destroy();
        compositeSubscription = new CompositeDisposable();
        isStopScroll = false;
        // The timer is one-shot and emits once after 3 seconds; the cycle continues only through
        // the idle branch of onPageScrollStateChanged. observeOn(mainThread) keeps setCurrentItem
        // on the UI thread.
        Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//当 Observable.OnSubscribe被调用的时候所在的线程。
                .unsubscribeOn(Schedulers.io())//取消是在哪里执行的。
                .observeOn(AndroidSchedulers.mainThread())//指定的是事件被调用的线程。
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isStopScroll) {
                            return;
                        }
                        // Set before the page change, so the idle that follows it restarts the
                        // timer.
                        isStopScroll = true;
                        bannerVp.setCurrentItem(bannerVp.getCurrentItem() + 1);
                    }
                });
        compositeSubscription.add(disposable);
    }

    /**
     * True while auto-advance is paused and must be restarted at the next idle. A tick or a drag
     * sets it, and startScroll resets it.
     */
    private boolean isStopScroll = false;

    private void stopScroll() {
        isStopScroll = true;
    }




    /**
     * Cancels the pending tick. A later build, or an idle reached after a drag, starts a new
     * cycle.
     */
    public void destroy() {
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }


    public static class BannerData {


        /**
         * Handed unchanged to Glide's load, so any model Glide accepts can be used here.
         */
        private Object url;

        /**
         * title, path and jump_type are not read by this class; they reach the caller through
         * OnImageClickListener.
         */
        private String title;

        private String path;

        private String jump_type;

        public BannerData() {}

        public BannerData(Object url) {
            this.url = url;
        }


        public BannerData(Object url, String title, String path) {
            this.url = url;
            this.title = title;
            this.path = path;
        }

        public BannerData(Object url, String title, String path, String jump_type) {
            this.url = url;
            this.title = title;
            this.path = path;
            this.jump_type = jump_type;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }
    }

    public interface OnImageClickListener {
        /**
         * position is the picture's index in the data list, not the pager position.
         */
        void onClick(BannerData data, int position);
    }

    public BannerLayout setOnImageClickLinstener(OnImageClickListener linstener) {
        this.onImageClickLinstener = linstener;
        return this;
    }
}
