package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * The result of opening a mini program, sent back to the page's callback.
 */
public class MPReportOpenEvent {
    public String callBack;
    public String msg;

    public MPReportOpenEvent(String callBack, String msg) {
        this.callBack = callBack;
        this.msg = msg;
    }
}
