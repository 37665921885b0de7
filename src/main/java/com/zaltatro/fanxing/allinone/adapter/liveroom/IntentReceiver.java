/*
 * Declares one callback that hands a received Intent to its implementer.
 */
package com.zaltatro.fanxing.allinone.adapter.liveroom;

import android.content.Intent;

public interface IntentReceiver {
    void onIntentReceived(Intent intent);
}
