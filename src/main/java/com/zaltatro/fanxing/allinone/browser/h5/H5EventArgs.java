package com.zaltatro.fanxing.allinone.browser.h5;

import org.json.JSONObject;

/**
 * A handler of page commands, registered for command numbers: handle gets each command, and by
 * default hands it to onEvent. As an event, it carries a command number, content and callback.
 */
public class H5EventArgs {

    private final int cmd;
    private final JSONObject content;
    private final String callback;

    public H5EventArgs() {
        this(0, null, null);
    }

    public H5EventArgs(int cmd, JSONObject content, String callback) {
        this.cmd = cmd;
        this.content = content;
        this.callback = callback;
    }

    public void handle(H5Bridge bridge) {
        onEvent(bridge);
    }

    public void onEvent(H5Bridge bridge) {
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
