/*
 * One setup callback, taking the Context that the implementer initializes with.
 */
package com.quavizo.app.core.guanggao;

import android.content.Context;

public interface OnInitBack {

    void  init(Context context);
}
