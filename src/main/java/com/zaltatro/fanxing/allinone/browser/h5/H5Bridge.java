package com.zaltatro.fanxing.allinone.browser.h5;

import org.json.JSONObject;

/**
 * A command that a web page sends to the app: its number, the page's callback to answer through,
 * and its parameters. Some callers name the parts event id, callback name and data or params.
 */
public class H5Bridge {

    private int cmd;
    private String callback;
    private JSONObject jsonStr;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public JSONObject getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(JSONObject jsonStr) {
        this.jsonStr = jsonStr;
    }

    public int getEventId() {
        return cmd;
    }

    public String getCallbackName() {
        return callback;
    }

    public JSONObject getParams() {
        return jsonStr;
    }

    public JSONObject getData() {
        return jsonStr;
    }

    public JSONObject getMsg() {
        return jsonStr;
    }

    /** The id that a call's answer goes back under: the page registers its callbacks by command. */
    public int getInvokeId() {
        return cmd;
    }
}
