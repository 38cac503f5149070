package com.quanonor.mjg.model;

import android.arch.lifecycle.MutableLiveData;

import com.hwangjr.rxbus.RxBus;

/**
 * App-wide events: floatKey says whether the new-user gift icon shows; it is also posted on the
 * "rx_bus_home_float" bus tag.
 */
public class EventModel {
    public static final EventModel INSTANCE = new EventModel();

    public static final MutableLiveData<Boolean> floatKey = new MutableLiveData<>();

    public void setFloatKey(boolean show) {
        floatKey.setValue(show);
        RxBus.get().post("rx_bus_home_float", show);
    }
}
