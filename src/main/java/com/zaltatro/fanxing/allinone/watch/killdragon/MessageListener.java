/*
 * Standalone callback for an Android Message; it does not extend GameObserver.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message msg);
}
