// Stand-in for the maker's push statistics SDK (com.zaltatro.statistics, not in the tree and not
// served by any registry): it has no report server, so each push report goes to the log with the
// event and the push message's id and type.
package com.zaltatro.statistics.push.report;

import android.util.Log;

import com.zaltatro.fanxing.push.entity.PushMsg;

public final class UmsPushReporter {

    private static final String TAG = "UmsPushReporter";

    private UmsPushReporter() {
    }

    public static void report(String eventId, PushMsg pushMsg) {
        if (pushMsg == null) {
            return;
        }
        Log.i(TAG, eventId + " id=" + pushMsg.msgId + " type=" + pushMsg.type);
    }
}
