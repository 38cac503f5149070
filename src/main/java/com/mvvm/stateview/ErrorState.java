package com.mvvm.stateview;

import com.tqzhang.stateview.core.BaseState;

/**
 * The error page state, registered with LoadState when the app starts.
 */
public class ErrorState extends BaseState {
}
