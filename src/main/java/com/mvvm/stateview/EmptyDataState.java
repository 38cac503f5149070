package com.mvvm.stateview;

import com.tqzhang.stateview.core.BaseState;

/**
 * The empty-data page state, registered with LoadState when the app starts.
 */
public class EmptyDataState extends BaseState {
}
