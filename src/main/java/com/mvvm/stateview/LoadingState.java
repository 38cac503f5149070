package com.mvvm.stateview;

import com.tqzhang.stateview.core.BaseState;

/**
 * The loading page state, registered with LoadState when the app starts.
 */
public class LoadingState extends BaseState {
}
