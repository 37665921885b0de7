/*
 * Turns a sub-tab request, an int "meSubTabCid" extra on an Intent, into a main-page change call
 * followed by a TabSwitchEvent carrying that id. A request that arrives before onResume is only
 * flagged. onResume then re-reads the activity's current intent, not the one passed in. Nothing in
 * this class resets resumed, so after the first resume requests apply at once.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent;

import de.greenrobot.event.EventBus;

public class MeSubTabDelegate extends MessageFactory {
    private boolean resumed = false;
    private boolean pendingSubTab = false;

    public void onResume() {
        this.resumed = true;
        if (!this.pendingSubTab) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            processSubTabIntent(getActivity().getIntent());
        }
    }

    public MeSubTabDelegate(Activity activity) {
        super(activity);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        processSubTabIntent(intent);
    }

    private void processSubTabIntent(Intent intent) {
        int cid;
        // The default of -1 stands for a missing extra, so intents without it are ignored.
        if (intent != null && intent.getExtras() != null && (cid = intent.getIntExtra("meSubTabCid", -1)) != -1) {
            // Defer the tab switch until the page has resumed
            if (!this.resumed) {
                this.pendingSubTab = true;
                return;
            }
            this.pendingSubTab = false;
            LiveApiLocator.getMainFrameApi().postMainPageChangeEventFromMe();
            EventBus.getDefault().post(new TabSwitchEvent(cid));
        }
    }
}
