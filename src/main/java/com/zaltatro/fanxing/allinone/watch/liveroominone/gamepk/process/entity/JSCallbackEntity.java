package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.entity;

import com.zaltatro.fanxing.allinone.watch.browser.helper.JsCallHelper;

import java.io.Serializable;

/**
 * A call that the main process hands to the game page: either a whole JS statement (raw), or the
 * answer of an H5 command, which goes to the page's callback function with the command's data.
 */
public class JSCallbackEntity implements Serializable {
    public boolean raw;
    public int cmd;
    public String json;
    public String callback;
    public String js;

    /** A whole JS statement, run as it is. */
    public JSCallbackEntity(boolean raw, String js) {
        this.raw = raw;
        this.js = js;
    }

    /** The answer of H5 command cmd for the page's callback function. */
    public JSCallbackEntity(int cmd, String json, String callback) {
        this.cmd = cmd;
        this.json = json;
        this.callback = callback;
        this.js = JsCallHelper.buildJsCall(callback, json);
    }
}
