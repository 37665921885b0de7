package com.zaltatro.fanxing.allinone.browser.h5.wrapper.chrome;

/**
 * What a page's file input asks for, under the name the signing page uses.
 */
public class FileChooserParams extends com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.FileChooserParams {

    public FileChooserParams(String[] acceptTypes, int mode) {
        super(acceptTypes, mode);
    }

    /** The params as this type; null stays null. */
    public static FileChooserParams of(com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.FileChooserParams params) {
        if (params == null || params instanceof FileChooserParams) {
            return (FileChooserParams) params;
        }
        return new FileChooserParams(params.getAcceptTypes(), params.getMode());
    }
}
