package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslError;

/**
 * A page's certificate error, as the browser pages name it.
 */
public class SslError extends FASslError {

    public SslError(int primaryError, String url) {
        super(primaryError, url);
    }

    @Override
    public String toString() {
        return "SslError{primaryError=" + getPrimaryError() + ", url=" + getUrl() + "}";
    }
}
