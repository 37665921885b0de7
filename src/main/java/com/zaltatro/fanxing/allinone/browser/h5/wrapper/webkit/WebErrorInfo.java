package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslError;

/**
 * A page's certificate error, under the name some web pages use.
 */
public class WebErrorInfo extends FASslError {

    public WebErrorInfo(int primaryError, String url) {
        super(primaryError, url);
    }

    /** The error as this type; null stays null. */
    public static WebErrorInfo of(FASslError error) {
        if (error == null || error instanceof WebErrorInfo) {
            return (WebErrorInfo) error;
        }
        return new WebErrorInfo(error.getPrimaryError(), error.getUrl());
    }
}
