/*
 * Defers view setup and data loading until the fragment both has a view and is visible to the
 * user, as reported through setUserVisibleHint. onViewCreated and every visibility change call
 * isCanLoadData. The first time both conditions hold, it runs initView and then loadData and sets
 * isLoad. Hiding a loaded fragment calls stopLoad, and onDestroyView resets the flags so a
 * recreated view loads again. The subclass layout sits inside fragment_m_base, which supplies a
 * shared loading overlay; there are also a loading dialog and helpers that open H5Activity.
 */
package com.quavizo.module.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.mjg.R;
import com.quavizo.app.core.ui.dialog.LoadingDialog;
import com.quavizo.app.utils.LifeUtil;
import com.quavizo.module.activity.H5Activity;

public abstract class LazyBaseFragment extends Fragment {
    public View mContentView;
    public Context mContext;
    public Activity mActivity;
    private LoadingDialog loadingDialog;

    /**
     * isInit is true from onCreateView until onDestroyView, and isLoad is true once the current
     * view has run initView and loadData. isSuccess is set only by loadSuccess and never reset
     * here, so after that the overlay methods do nothing for the rest of this instance's life.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected boolean isSuccess = false;

    protected final String TAG = "BaseFragment";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attach set to false applies the container's layout params
        // while leaving the attaching to the fragment manager.
        mContentView = inflater.inflate(R.layout.fragment_m_base, container, false);

        LayoutInflater.from(getContext()).inflate(setContentView(), (ViewGroup) mContentView.findViewById(R.id.baseContentView));

        //标记fragment已初始化
        isInit = true;
        return mContentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        // mContext and mActivity are set before isCanLoadData, so initView and loadData can use
        // them.
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView. In that case isInit is false and nothing happens
        // yet; the load then runs from onViewCreated if the hint is still true.
        isCanLoadData();
    }

    /**
     * 判断是否可以加载数据
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // Each created view loads at most once; a loaded one that is hidden still gets stopLoad.
        if (isLoad && getUserVisibleHint()) {
            return;
        }

        // Typical pager case: created while hidden, so nothing runs. Swiped in (hint true), it
        // runs initView and loadData and sets isLoad. Swiped away (hint false), stopLoad runs.
        // Swiped back (hint true with isLoad set), it returns early and does not reload.
        if (getUserVisibleHint()) {
            initView();
            loadData();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next view run initView and loadData again.
        isInit = false;
        isLoad = false;
        // A spinner still turning when the view goes stops with it.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    protected abstract int setContentView();

    //初始化控件
    protected abstract void initView();

    //加载数据
    protected void loadData() {
    }

    //停止加载
    protected void stopLoad() {
    }

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected View getContentView() {
        return mContentView;
    }

    /**
     * Searches the wrapper view, so it finds the overlay views as well as the subclass views.
     * Before onCreateView, mContentView is null and this throws NullPointerException.
     */
    protected <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    /**
     * mActivity is assigned in onViewCreated, so this needs a created view.
     */
    protected void finish() {
        mActivity.finish();
    }

    private View loadView;
    private ObjectAnimator mAnimator;

    //初始化加载动画
    public void loadStart() {
        // Once a load has succeeded, the overlay is never shown again.
        if (isSuccess) {
            return;
        }
        loadView = findViewById(R.id.loadView);
        loadView.setVisibility(View.VISIBLE);
        ((TextView) loadView.findViewById(R.id.tv_msg)).setText("正在加载");

        ImageView ivLoad = loadView.findViewById(R.id.iv_load);
        ivLoad.setVisibility(View.VISIBLE);
        // Each call builds a new animator that turns the icon 0 to 360 degrees every 1000 ms, with
        // linear motion and endless repeats.
        mAnimator = ObjectAnimator.ofFloat(ivLoad, "rotation", 0.0F, 360.0F);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(null);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    // 数据加载成功
    public void loadSuccess() {
        // A null loadView means loadStart never ran, so there is no animator to cancel.
        if (loadView == null || isSuccess) {
            return;
        }
        mAnimator.cancel();
        loadView.setVisibility(View.GONE);
        isSuccess = true;
    }

    //数据加载失败
    public void loadFailure() {
        if (loadView == null || isSuccess) {
            return;
        }

        ImageView ivLoad = loadView.findViewById(R.id.iv_load);
        mAnimator.cancel();
        ivLoad.setVisibility(View.GONE);

        TextView tvMsg = loadView.findViewById(R.id.tv_msg);
        tvMsg.setText("数据出错,点击重试");
        // The retry tap calls only loadData and leaves isSuccess false. The spinner returns only
        // if loadData calls loadStart.
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }

    /**
     * Opens H5Activity from the host activity.
     */
    public void toH5Activity(String url) {
        H5Activity.newInstance(getActivity(), url);
    }

    public void toH5Activity(String url, String title) {
        H5Activity.newInstance(getActivity(), url, title);
    }

    //显示加载Dialog
    public void loading(String tip) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }

        // The tip is applied only when the dialog is not already showing and the host activity
        // passes LifeUtil.isAlive.
        if (loadingDialog != null & LifeUtil.isAlive((Activity) mContext)) {
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.setTip(tip);
            loadingDialog.show();
        }
    }

    //隐藏Dialog动画
    public void disDialog() {
        // The dialog is released only after a real dismiss; otherwise the instance is kept and
        // reused.
        if (loadingDialog != null && loadingDialog.isShowing() && LifeUtil.isAlive((Activity) mContext)) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
