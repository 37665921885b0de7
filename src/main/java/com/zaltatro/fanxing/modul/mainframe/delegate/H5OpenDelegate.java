package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.content.Context;

import org.json.JSONObject;

/**
 * Opens what a web page asks for outside a room (command 10097), as
 * {@link HomeWebDialogDelegate#handleOutRoomSkip} does.
 */
public class H5OpenDelegate {

    private H5OpenDelegate() {
    }

    public static void handle(JSONObject json, Context context) {
        HomeWebDialogDelegate.handleOutRoomSkip(json, context);
    }
}
