package com.zaltatro.fanxing.modul.search.jump.router;

import android.content.Context;

import com.zaltatro.fanxing.modul.mainframe.event.SwitchTabEvent;

import de.greenrobot.event.EventBus;

/**
 * Takes a search result to a channel that is not one of the live page's own tabs: the main
 * frame switches to the bottom tab that shows it.
 */
public class SearchJumpRouter {

    private SearchJumpRouter() {
    }

    public static void jumpToChannel(Context context, int tabIndex) {
        if (context == null) {
            return;
        }
        SwitchTabEvent event = new SwitchTabEvent();
        event.tabIndex = tabIndex;
        EventBus.getDefault().post(event);
    }
}
