package com.zaltatro.fanxing.allinone.browser.h5;

import org.json.JSONObject;

/**
 * A command that a page sends, under the name the room's web pages use: its number and its JSON.
 */
public class H5Message extends H5Bridge {

    public JSONObject getJson() {
        return getJsonStr();
    }

    /** The JSON as text; null when the command has none. */
    public String getContent() {
        JSONObject json = getJsonStr();
        return json == null ? null : json.toString();
    }
}
