/*
 * Relays download completion to IUpgradeState listeners as state codes. CompleteReceiver posts
 * DownloadCompleteEvent on EventBus2; this dispatcher queries the status again and sends 3 for
 * success, 4 for failure, and nothing otherwise. It registers itself on the bus with the first
 * listener and unregisters when all are removed.
 */
package com.zaltatro.fanxing.common.update;

import android.app.DownloadManager;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.common.widget.IUpgradeState;

import java.util.ArrayList;

public class UpgradeStateDispatcher {
    final ArrayList<IUpgradeState> listeners = new ArrayList<IUpgradeState>();

    public void addListener(IUpgradeState listener) {
        listeners.add(listener);
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    public void removeAllListeners() {
        listeners.clear();
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(DownloadCompleteEvent event) {
        // An id of 0 is treated as no download and ignored, as is a null event.
        if (event == null || event.downloadId == 0) {
            return;
        }
        int[] status = UpdateUtil.queryDownloadStatus(event.downloadId);
        if (status[2] == DownloadManager.STATUS_SUCCESSFUL) {
            notifyState(3);
        } else if (status[2] == DownloadManager.STATUS_FAILED) {
            notifyState(4);
        }
    }

    /**
     * Null entries in the list are skipped.
     */
    public void notifyState(int state) {
        final ArrayList<IUpgradeState> listener = listeners;
        for (IUpgradeState item : listener) {
            if (item != null) {
                item.onStateChanged(state);
            }
        }
    }


}
