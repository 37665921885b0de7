package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FASslErrorHandler;

/**
 * Goes on with or cancels the load of a page with a certificate error.
 */
public interface SslErrorHandler extends FASslErrorHandler {
}
