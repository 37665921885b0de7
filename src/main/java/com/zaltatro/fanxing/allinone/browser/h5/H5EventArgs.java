package com.zaltatro.fanxing.allinone.browser.h5;

import org.json.JSONObject;

/**
 * A page command as an {@link H5EventListener} is told of it: its number, content and callback.
 */
public class H5EventArgs {

    private final int cmd;
    private final JSONObject content;
    private final String callback;

    public H5EventArgs(int cmd, JSONObject content, String callback) {
        this.cmd = cmd;
        this.content = content;
        this.callback = callback;
    }

    public int getCmd() {
        return cmd;
    }

    public JSONObject getContent() {
        return content;
    }

    public String getCallback() {
        return callback;
    }
}
