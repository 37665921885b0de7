package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.os.Message;

import org.json.JSONObject;

/**
 * Reads the JSON that a mini program's message carries as text under "ipc_param".
 */
public class MessageParser {

    /**
     * The message's JSON; a missing or malformed one gives null when strict, else an empty object.
     */
    public static JSONObject parse(Message msg, boolean strict) {
        String param = msg != null ? msg.getData().getString("ipc_param") : null;
        if (param != null) {
            try {
                return new JSONObject(param);
            } catch (Exception e) {
                // malformed: handled below
            }
        }
        return strict ? null : new JSONObject();
    }
}
