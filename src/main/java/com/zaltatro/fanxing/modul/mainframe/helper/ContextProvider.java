package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

/**
 * The host of the big-card delegates: hands them the context they inflate and load with.
 */
public interface ContextProvider {
    Context getContext();
}
