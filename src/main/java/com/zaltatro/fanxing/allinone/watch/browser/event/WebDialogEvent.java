/*
 * Wraps a web dialog request as one of four kinds, chosen by factory method. Kind 0 carries a
 * GetCommonWebUrlEvent built from a URL and params; kinds 1 to 3 carry only a URL. Callers test
 * the kind with the is methods, then read getUrl or getCommonUrlEvent to match it.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

public class WebDialogEvent {
    private int type;
    private String url;
    private GetCommonWebUrlEvent commonUrlEvent;

    /**
     * Leaves commonUrlEvent null, so getCommonUrlEvent returns null for kinds 1 to 3.
     */
    private WebDialogEvent(int type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * The url goes only into the nested event, so getUrl returns null for this kind.
     * paramsProvided is set true to mark that params came with it.
     */
    private WebDialogEvent(int type, String url, WebDialogParams params) {
        this.type = type;
        this.commonUrlEvent = new GetCommonWebUrlEvent(url, params);
        this.commonUrlEvent.paramsProvided = true;
    }

    public static WebDialogEvent createWithParams(String url, WebDialogParams params) {
        return new WebDialogEvent(0, url, params);
    }

    public boolean isWithParams() {
        if (this.type == 0) {
            return true;
        }

        return false;
    }

    public static WebDialogEvent createType1(String url) {
        return new WebDialogEvent(1, url);
    }

    public static WebDialogEvent createType2(String url) {
        return new WebDialogEvent(2, url);
    }

    public static WebDialogEvent createType3(String url) {
        return new WebDialogEvent(3, url);
    }

    public boolean isType1() {
        if (this.type == 1) {
            return true;
        }

        return false;
    }

    public boolean isType2() {
        if (this.type == 2) {
            return true;
        }

        return false;
    }

    public boolean isType3() {
        if (this.type == 3) {
            return true;
        }

        return false;
    }

    public String getUrl() {
        return this.url;
    }

    public GetCommonWebUrlEvent getCommonUrlEvent() {
        return this.commonUrlEvent;
    }
}
