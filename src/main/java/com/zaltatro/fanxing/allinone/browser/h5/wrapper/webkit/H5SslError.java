package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslError;

/**
 * A page's certificate error, under the name some web pages use.
 */
public class H5SslError extends FASslError {

    public H5SslError(int primaryError, String url) {
        super(primaryError, url);
    }

    /** The error as this type; null stays null. */
    public static H5SslError of(FASslError error) {
        if (error == null || error instanceof H5SslError) {
            return (H5SslError) error;
        }
        return new H5SslError(error.getPrimaryError(), error.getUrl());
    }
}
