// Stand-in for Fragmentation 1.3 (me.yokeyword.fragmentation.ISupportFragment): the fragment side
// of the navigation that SupportActivity and SupportFragment drive.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    /** Called when the fragment is shown, and again each time it comes back to the top. */
    void onSupportVisible();

    /** Returns true when the fragment consumed the back press. */
    boolean onBackPressedSupport();

    /** Receives what a fragment started with startForResult set before it was popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void setFragmentResult(int resultCode, Bundle bundle);
}
