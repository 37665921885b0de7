package com.zaltatro.fanxing.modul.externalreport.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

/**
 * Live data that a request's callback may set from any thread: off the main thread the value is
 * posted to it.
 */
public class ObservableLiveData<T> extends MutableLiveData<T> {

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
