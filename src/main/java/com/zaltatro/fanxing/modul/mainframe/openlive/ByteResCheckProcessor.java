/*
 * Waits for ByteResManager to report its resources ready, then passes the original input to the
 * next processor on the UI thread.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import com.zaltatro.fanxing.allinone.watch.liveroominone.resource.check.ByteResCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.resource.check.ByteResManager;

public class ByteResCheckProcessor extends OpenLiveProcessor {
    private boolean resultSent = false;

    ByteResCheckProcessor(OpenLiveController host) {
        super(host);
    }

    @Override
    public void process(final Object o) {
        super.process(o);

        // Reset on each process call. Every onReady posts to the UI thread and is checked there,
        // so one run passes the chain on at most once.
        resultSent = false;
        ByteResManager.checkByteRes(new ByteResCallback() {
            @Override
            public void onReady() {
                // Without an onReady call the chain waits here; this class has no timeout and no
                // intercept path.
                if(isActivityFinishing() || isCanceled()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!resultSent) {
                            passToNext(o);
                            resultSent = true;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getTag() {
        return "ByteResCheckProcessor";
    }
}
