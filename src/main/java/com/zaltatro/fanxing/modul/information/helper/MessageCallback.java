/*
 * Callback that receives an android.os.Message to handle.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.os.Message;

public interface MessageCallback {
    void handleMessage(Message msg);
}
