package com.zaltatro.fanxing.allinone.watch.browser.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters that a room's web page is told of the room's state with (a JSON object): the
 * flags of the room's mode, or whether the page shows in the small (mobile room) form.
 */
public class BrowserParamHelper {

    private BrowserParamHelper() {
    }

    /** Each given flag set to true. */
    public static String build(String... flags) {
        JSONObject params = new JSONObject();
        try {
            for (String flag : flags) {
                params.put(flag, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    public static String build(boolean isSmall) {
        JSONObject params = new JSONObject();
        try {
            params.put("isSmall", isSmall);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
