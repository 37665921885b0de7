package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.os.Message;

/**
 * The host of the big-card delegates: hands them the context they inflate and load with.
 */
public interface ContextProvider {
    Context getContext();

    /** A delegate tells the host what the user did on the card; a host that takes no messages ignores them. */
    default void handleMessage(Message msg) {
    }
}
