package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import android.os.Bundle;

/**
 * Asks the live room's dialog to open (open true) or leave (false) the tab of the given type,
 * with the bundle as the tab's arguments.
 */
public class TabOpenEvent {
    public final int tabType;
    public final boolean open;
    public final Bundle bundle;

    public TabOpenEvent(int tabType, boolean open, Bundle bundle) {
        this.tabType = tabType;
        this.open = open;
        this.bundle = bundle;
    }
}
