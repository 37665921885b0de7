package com.zaltatro.fanxing.allinone.browser.h5;

import org.json.JSONObject;

/**
 * A page command on its way to the handlers: its number, the page's callback and its data.
 */
public class BrowserPage {

    private int cmd;
    private String callback;
    private JSONObject jsonData;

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

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }
}
