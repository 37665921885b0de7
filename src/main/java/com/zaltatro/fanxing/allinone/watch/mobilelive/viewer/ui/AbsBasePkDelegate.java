package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

/**
 * The base of the star's camera and PK video parts (the studio's camera delegate, the PK's and the
 * task PK's camera and mic): a part of the studio that hands its messages to the studio.
 */
public abstract class AbsBasePkDelegate extends BaseViewerDelegate {

    public AbsBasePkDelegate(Activity activity, ViewerDialogParams viewerParams) {
        super(activity, viewerParams);
    }

    public static Message buildMessage(int what) {
        return obtainMessage(what);
    }

    /** A built message of the camera's state (the flash's 240/241): it goes to the studio, as sendMessage sends it. */
    protected void logMessage(Message msg) {
        sendMessage(msg);
    }
}
