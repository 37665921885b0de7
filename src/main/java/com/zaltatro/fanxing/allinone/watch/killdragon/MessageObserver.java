/*
 * GameObserver that receives Android Messages; ObserverHub forwards onMessage to each one.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import android.os.Message;

public interface MessageObserver extends GameObserver {
    void onMessage(Message msg);
}
