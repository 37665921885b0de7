package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import android.os.Bundle;

/**
 * The tab of the given type closes itself (false) or stays open. Handled as a {@link TabOpenEvent}.
 */
public class TabStateEvent extends TabOpenEvent {
    public TabStateEvent(int tabType, boolean open, Bundle bundle) {
        super(tabType, open, bundle);
    }
}
