package com.zaltatro.fanxing.allinone.sdk.main.browser;

import android.os.Message;

import org.json.JSONObject;

/**
 * What a page hosting a web dialog hears from it.
 */
public interface BrowserInterface {

    /** Every hook is optional; a host overrides those it acts on. */
    abstract class Callback {

        /** A message that the web page sent to its host. */
        public void onMessage(Message msg) {
        }

        /** The web page changed the user's info, so the host reloads what it shows. */
        public void onUserInfoChanged() {
        }

        /** A command the dialog subscribed to arrived, with its JSON content. */
        public void callReceiveSubscribeCmd(int cmd, JSONObject json) {
        }
    }
}
