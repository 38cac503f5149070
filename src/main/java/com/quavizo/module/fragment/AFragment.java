/*
 * Fragment that shows the fragment_a layout; onCreateView inflates it with a null parent, so the
 * container's layout params are not applied to the layout's root.
 */
package com.quavizo.module.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanonor.mjg.R;

public class AFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_a, null);
    }
}
