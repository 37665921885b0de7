/*
 * Holds, immutably, the numeric code and the text of a failed resource load; nothing checks the
 * description, so it may be null.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

/**
 * Why a resource of a page failed to load.
 */
public class FAWebResourceError {

    private final int errorCode;
    private final CharSequence description;

    public FAWebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }
}
