// Stand-in for Fragmentation 1.3 (me.yokeyword.fragmentation.SupportActivity), on the support
// FragmentManager: loads the root fragment, and back asks the top fragment first, then pops the
// fragment stack, then finishes once only the root remains.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    /** The deepest visible fragment answers first; a stack with entries is popped. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        Fragment top = topFragment(fm);
        if (top == null) {
            return false;
        }
        if (dispatchBackPressed(top.getChildFragmentManager())) {
            return true;
        }
        if (top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport()) {
            return true;
        }
        if (fm.getBackStackEntryCount() > 0) {
            if (top instanceof SupportFragment) {
                ((SupportFragment) top).pop();
            } else {
                fm.popBackStack();
            }
            return true;
        }
        return false;
    }

    static Fragment topFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
