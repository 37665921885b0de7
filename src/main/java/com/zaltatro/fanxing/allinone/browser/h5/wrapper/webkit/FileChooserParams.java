package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.api.AcceptTypesProvider;

/**
 * What a page's file input asks for: the accepted types and the mode (1 when the page takes
 * several files, as the engine's open-multiple mode).
 */
public class FileChooserParams extends AcceptTypesProvider {

    public static final int MODE_OPEN_MULTIPLE = 1;

    private final String[] acceptTypes;
    private final int mode;

    public FileChooserParams(String[] acceptTypes, int mode) {
        this.acceptTypes = acceptTypes != null ? acceptTypes : new String[0];
        this.mode = mode;
    }

    @Override
    public String[] getAcceptTypes() {
        return acceptTypes;
    }

    public int getMode() {
        return mode;
    }
}
