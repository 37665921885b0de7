package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import android.os.Bundle;

/**
 * The song dialog's tab of the given type goes on (true) or back (false). Handled as a {@link TabOpenEvent}.
 */
public class SongOrderEvent extends TabOpenEvent {
    public SongOrderEvent(int tabType, boolean open, Bundle bundle) {
        super(tabType, open, bundle);
    }
}
