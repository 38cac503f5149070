/*
 * Wraps each subclass layout inside the shared activity_base frame and runs a fixed startup order:
 * transparent status bar with dark icons, subclass content inflated, then initView, initData and
 * loadData. The frame also holds a loading overlay. statLoad shows a spinning icon, loadSuccess
 * hides it, and loadFailure swaps it for a retry message whose tap calls loadData again. Dark
 * status-bar icons are set per ROM: a MIUI reflection path below Android M, the standard
 * light-status-bar flag otherwise, and a separate helper on Flyme.
 */
package com.quavizo.module.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.core.tool.OsUtil;
import com.quavizo.module.utils.StatusbarColorMzUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    private FrameLayout mContentView;
    private View loadView;
    private ObjectAnimator mAnimator;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_base);
        mContentView = findViewById(R.id.baseContentView);
        this.savedInstanceState = savedInstanceState;
        initStateBar();
        // The subclass content must be attached to baseContentView before initView runs, so that
        // findViewById in initView can see the subclass views.
        LayoutInflater.from(this).inflate(getContentView(), mContentView);
        initView(savedInstanceState);
        initData();
        loadData();
    }

    public abstract int getContentView();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void loadData();


    /**
     * Clears translucency and makes the bar transparent so the layout's own background shows under
     * it. It then darkens the icons through the ROM-specific path when OsUtil.isNeedSetStatusBar
     * is true, and through the standard light-status-bar flag otherwise.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initStateBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (OsUtil.isNeedSetStatusBar()) {
            setStatusBarFontIconDark(true);
        } else {
            setStatusBarDarkMode(true);
        }
    }

    /**
     * 设置状态栏图标为深色（小米MIUI与魅族Flyme）
     *
     * @param dark 是否把状态栏文字及图标颜色设置为深色
     */

    private void setStatusBarFontIconDark(boolean dark) {
        // 小米MIUI
        if (OsUtil.isMIUI()) {
            // Below Android M the platform has no light-status-bar flag, so MIUI's own window flag
            // is set by reflection instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setStatusBarDarkModeMi(dark);
            } else {
                setStatusBarDarkMode(dark);
            }
        }
        // This check is separate from the MIUI one, so a device matching neither check gets no
        // icon change from this method.
        if (OsUtil.isFlyme()) {
            StatusbarColorMzUtils.setStatusBarDarkIcon(BaseActivity.this, true);
        }
    }

    /**
     * setExtraFlags takes a value and a mask. With darkModeFlag as the mask only that bit changes:
     * it is set when darkmode is true and cleared when it is false. If the MIUI class, field or
     * method is missing, the exception is caught and printed, and the window is left as it was.
     */
    public void setStatusBarDarkModeMi(boolean darkmode) {
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so getInt ignores the object passed to it.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setStatusBarDarkMode(boolean darkmode) {
        Window window = getWindow();
        if (darkmode) {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Replaces the whole system UI visibility with just the light flag, so any other
            // visibility bits set earlier are cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            //清除黑色字体
            window.getDecorView().setSystemUiVisibility((~(~window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)));
        }
    }


    //初始化加载动画
    public void statLoad() {
        // The overlay is part of activity_base, so it is looked up again on each call. Each call
        // also builds a new animator that turns the icon 0 to 360 degrees every 1000 ms. With a
        // null interpolator the motion is linear, and it repeats without end.
        loadView = findViewById(R.id.loadView);
        loadView.setVisibility(View.VISIBLE);
        ((TextView) loadView.findViewById(R.id.tv_msg)).setText("正在加载");
        ImageView ivLoad = loadView.findViewById(R.id.iv_load);
        ivLoad.setVisibility(View.VISIBLE);

        mAnimator = ObjectAnimator.ofFloat(ivLoad, "rotation", 0.0F, 360.0F);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(null);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    //数据加载成功
    public void loadSuccess() {
        // loadView is assigned only in statLoad, along with mAnimator. If statLoad never ran, this
        // does nothing.
        if (loadView != null) {
            mAnimator.cancel();
            loadView.setVisibility(View.GONE);
        }
    }

    //数据加载失败
    public void loadFailure() {
        if (loadView != null) {
            ImageView ivLoad = loadView.findViewById(R.id.iv_load);
            mAnimator.cancel();
            ivLoad.setVisibility(View.GONE);

            TextView tvMsg = loadView.findViewById(R.id.tv_msg);
            tvMsg.setText("数据出错,点击重试");
            // The retry tap calls only loadData. The spinner comes back only if the subclass's
            // loadData calls statLoad itself.
            tvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
