package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import android.os.Bundle;

/**
 * A viewer's song order changed the tab of the given type: it is refreshed (true) or left. Handled as a {@link TabOpenEvent}.
 */
public class ViewerStatusEvent extends TabOpenEvent {
    public ViewerStatusEvent(int tabType, boolean open, Bundle bundle) {
        super(tabType, open, bundle);
    }
}
