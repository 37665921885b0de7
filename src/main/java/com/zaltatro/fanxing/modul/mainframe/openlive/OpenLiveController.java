/*
 * Builds the processor list for the start type, links each entry to the one after it, shows a wait
 * dialog and hands control to the first entry. Processors report back through runProcessor and
 * hideWaitDialog. onActivityResult goes to the processor that last registered, and close() cancels
 * every built processor and drops the dialog.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.zaltatro.fanxing.liveapi.livestart.OpenLiveHandler;
import com.zaltatro.fanxing.liveapi.livestart.StartLiveType;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the checks before a live start as a chain of OpenLiveProcessors: open() shows the loading
 * dialog and starts the first one; each passes on to the next when its check succeeds.
 */
public class OpenLiveController implements OpenLiveHandler {
    private final Activity activity;
    private final StartLiveType startType;
    private final List<OpenLiveProcessor> processors = new ArrayList<>();
    private OpenLiveProcessor current;
    private ProgressDialog waitDialog;

    private OpenLiveController(Activity activity, StartLiveType startType) {
        this.activity = activity;
        this.startType = startType;
    }

    public static OpenLiveController create(Activity activity, StartLiveType startType) {
        return new OpenLiveController(activity, startType);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Every type gets the ban, blacklist and high-fps checks. AbsStar adds the white-list and
     * resource checks before the fps check and ends in its own final step, while Normal ends in
     * LiveFinalProcessor. Any other type has no final step, so the fps check is last. The loop
     * stops one short because the last entry has no next.
     */
    private void buildChain() {
        processors.clear();
        processors.add(new BanProcessor(this));
        processors.add(new BlackListProcessor(this));
        if (startType == StartLiveType.AbsStar) {
            processors.add(new AbsStarWhiteListProcessor(this));
            processors.add(new ByteResCheckProcessor(this));
        }
        processors.add(new CheckHighFpsProcessor(this));
        if (startType == StartLiveType.AbsStar) {
            processors.add(new AbsStarLiveFinalProcessor(this));
        } else if (startType == StartLiveType.Normal) {
            processors.add(new LiveFinalProcessor(this));
        }
        for (int i = 0; i < processors.size() - 1; i++) {
            processors.get(i).setNext(processors.get(i + 1));
        }
    }

    @Override
    public void open() {
        // close() runs first so a repeated open() cancels the previous run's processors and
        // dismisses its dialog before the list is cleared and refilled.
        close();
        buildChain();
        // No dialog is shown over a finishing activity. The last argument makes the dialog
        // non-cancelable, so only hideWaitDialog removes it.
        if (!activity.isFinishing()) {
            waitDialog = ProgressDialog.show(activity, null, "请稍候...", true, false);
        }
        // buildChain always adds at least three processors, so index 0 exists; the first one gets
        // null as its input.
        processors.get(0).process(null);
    }

    /** Called by each processor as it starts, so results and close() reach the running one. */
    void runProcessor(OpenLiveProcessor processor) {
        current = processor;
    }

    void notifyStatus(int computeIndex) {
        Log.d("OpenLiveHandler", "status " + computeIndex + " at " + (current == null ? null : current.getTag()));
    }

    void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that come while no processor is registered, such as after close(), are dropped.
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void close() {
        for (OpenLiveProcessor processor : processors) {
            processor.cancel();
        }
        current = null;
        hideWaitDialog();
    }
}
