// Stand-in for Fragmentation 1.3 (me.yokeyword.fragmentation.SupportFragment), on the support
// FragmentManager: start hides this fragment and adds the next one above it on the same container
// with a back-stack entry, pop removes the top one, startForResult hands what the started fragment
// set with setFragmentResult to onFragmentResult when it is popped, and onSupportVisible follows
// resume, hide and show.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String KEY_REQUEST_CODE = "fragmentation_request_code";
    private static final String KEY_CALLER = "fragmentation_caller";

    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private int mResultCode;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchSupportVisible(!hidden);
    }

    /**
     * Visibility here follows only resume, pause and hide. setUserVisibleHint, which Fragmentation
     * also tracks for pages in a ViewPager, is not handled in this stub.
     */
    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        Fragment parent = getParentFragment();
        if (visible && (isHidden() || !isResumed()
                || (parent instanceof SupportFragment && !((SupportFragment) parent).mSupportVisible))) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden()) {
                    ((SupportFragment) child).dispatchSupportVisible(visible);
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(KEY_REQUEST_CODE, requestCode);
        getFragmentManager().putFragment(args, KEY_CALLER, this);
        start(toFragment);
    }

    /** Pops the top of this fragment's stack; a fragment started for a result hands it back. */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.popBackStack();
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_CALLER)) {
            Fragment caller = fm.getFragment(args, KEY_CALLER);
            int requestCode = args.getInt(KEY_REQUEST_CODE);
            args.remove(KEY_CALLER);
            if (caller instanceof ISupportFragment) {
                ((ISupportFragment) caller).onFragmentResult(requestCode, mResultCode, mResultData);
            }
        }
    }

    /** Puts toFragment in this fragment's place on the same container. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction()
                .replace(getId(), to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows toFragment as the only fragment of a container inside this fragment's view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnim) {
        // allowAnim is ignored and no transition is played, unlike Fragmentation, which animates
        // the fragment coming in when allowAnim is true.
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .replace(containerId, to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    public void showSoftInput(final View view) {
        if (view == null || _mActivity == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View view = _mActivity.getCurrentFocus();
        if (view == null) {
            view = getView();
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
