/*
 * Holds, immutably, the numeric code of a connection's certificate error and the URL it occurred
 * on, both fixed in the constructor.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

/**
 * A certificate error of a page's connection.
 */
public class FASslError {

    private final int primaryError;
    private final String url;

    public FASslError(int primaryError, String url) {
        this.primaryError = primaryError;
        this.url = url;
    }

    public int getPrimaryError() {
        return primaryError;
    }

    public String getUrl() {
        return url;
    }
}
