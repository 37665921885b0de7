/*
 * Carries a request to open a web page. It holds the URL, optional dialog parameters, a request
 * code, and business and room source values. It also has a handled flag that receivers can set and
 * read back.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetCommonWebUrlEvent {

    /**
     * Source-retained, so these constants only document which int values businessSource takes.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public static @interface BusinessSource {
        public static final int BUSINESS_DEFAULT = 0;
        public static final int BUSINESS_OC_COLLECTION_FROM_PROGRAM = 1;
        public static final int BUSINESS_PLAY_LIST = 3;
        public static final int BUSINESS_TEAM_PK = 2;
    }

    public boolean paramsProvided;
    /**
     * Starts false until setHandled(true) is called; nothing in this class reads it.
     */
    private boolean handled;
    /**
     * 0 matches BUSINESS_DEFAULT.
     */
    public int businessSource = 0;
    public String url;
    public WebDialogParams params;
    public int requestCode;
    /** The room source the page is opened for. */
    public int roomSource;

    /**
     * Uses a fixed default request code. paramsProvided stays false unless a caller sets it
     * afterwards, as WebDialogEvent does.
     */
    public GetCommonWebUrlEvent(String url, WebDialogParams params) {
        this.url = url;
        this.params = params;
        this.requestCode = 923340312;
    }

    public GetCommonWebUrlEvent(String url, WebDialogParams params, int requestCode) {
        this.url = url;
        this.params = params;
        this.requestCode = requestCode;
    }

    public void setBusinessSource(int businessSource) {
        this.businessSource = businessSource;
    }

    public void setRoomSource(int roomSource) {
        this.roomSource = roomSource;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return this.handled;
    }
}
