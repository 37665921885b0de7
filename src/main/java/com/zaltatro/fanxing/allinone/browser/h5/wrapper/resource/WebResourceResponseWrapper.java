package com.zaltatro.fanxing.allinone.browser.h5.wrapper.resource;

import java.io.InputStream;

/**
 * The answer that the app gives a page in place of loading a resource.
 */
public class WebResourceResponseWrapper {

    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponseWrapper(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
