/*
 * Places the subclass layout under a shared title bar, sets a transparent status bar with dark
 * icons using the same per-ROM rules as the other base activity, and then calls initView and
 * initData. A null title hides the bar. A lazily created LoadingDialog is shown by loading and
 * closed by disDialog, and onDestroy closes any dialog still open.
 */
package com.quavizo.module.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.core.tool.OsUtil;
import com.quavizo.app.core.ui.dialog.LoadingDialog;
import com.quavizo.app.utils.LifeUtil;
import com.quavizo.module.utils.StatusbarColorMzUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseTitleActivity extends AppCompatActivity {
    public Context mContext;
    private FrameLayout viewContent;
    private TextView tvTitle;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        mContext = this;
        tvTitle = findViewById(com.lhh.yxjy.btgame.R.id.tv_title);
        viewContent = findViewById(R.id.view_content);

        initStateBar();

        // A null title hides the whole rl_title_view; an empty string keeps the bar and shows no
        // text.
        if(getTitleName()==null){
            findViewById(R.id.rl_title_view).setVisibility(View.GONE);
        }else{
            tvTitle.setText(getTitleName() == null ? "" : getTitleName());
        }
        // Content is inflated into view_content before initView, so the subclass views exist when
        // it looks them up.
        LayoutInflater.from(this).inflate(getContentView(), viewContent);
        initView(savedInstanceState);
        initData();
    }

    public abstract String getTitleName();

    public abstract int getContentView();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still showing when the activity is destroyed.
        disDialog();
    }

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
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setStatusBarDarkModeMi(dark);
            } else {
                setStatusBarDarkMode(dark);
            }
        }
        if (OsUtil.isFlyme()) {
            StatusbarColorMzUtils.setStatusBarDarkIcon(BaseTitleActivity.this, true);
        }
    }

    public void setStatusBarDarkModeMi(boolean darkmode) {
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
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
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            //清除黑色字体
            window.getDecorView().setSystemUiVisibility((~(~window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)));
        }
    }

    /**
     * The single View parameter matches the signature of an android:onClick handler; the method
     * simply finishes the activity.
     */
    public void onBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //显示加载Dialog
    public void loading(String tip) {
        // The dialog is built on first use and reused until disDialog drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (loadingDialog != null & LifeUtil.isAlive((Activity) mContext)) {
            // If the dialog is already showing, the call returns before setTip, so the new tip is
            // not applied.
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.setTip(tip);
            loadingDialog.show();
        }
    }

    //隐藏Dialog动画
    public void disDialog() {
        // The dialog is dismissed and released only when it is showing and the activity is alive.
        // Otherwise the instance is kept for the next loading call.
        if (loadingDialog != null && loadingDialog.isShowing() && LifeUtil.isAlive((Activity) mContext)) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
