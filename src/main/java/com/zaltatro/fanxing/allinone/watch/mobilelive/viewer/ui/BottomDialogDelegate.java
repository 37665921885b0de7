package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * A panel that rises from the bottom of the live screen (createDialog builds it around
 * getContentView); a song panel asks it for the screen's pusher.
 */
public class BottomDialogDelegate extends BaseViewerDelegate {

    public BottomDialogDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    /** The pusher whose accompaniment is playing (the screen's, as the song list asks it). */
    protected IFAStreamPusherManager getPusherManager() {
        return getStreamPusherManager();
    }
}
