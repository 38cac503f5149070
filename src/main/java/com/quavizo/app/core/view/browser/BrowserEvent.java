package com.quavizo.app.core.view.browser;

import com.quavizo.module.activity.H5Activity;

public class BrowserEvent {

    /** The screen that shows a web page. */
    public static Class<?> getBrowserClass(String url) {
        return H5Activity.class;
    }
}
