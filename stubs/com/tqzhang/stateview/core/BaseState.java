// Stand-in for tqzhang stateview's state base class: a page state (loading, error, empty...) that
// the app registers with LoadState.
package com.tqzhang.stateview.core;

public abstract class BaseState {
}
