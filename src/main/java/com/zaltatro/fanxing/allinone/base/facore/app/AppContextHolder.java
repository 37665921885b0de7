package com.zaltatro.fanxing.allinone.base.facore.app;

/**
 * The application holder under another name; its members come from
 * {@link com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder}.
 */
public class AppContextHolder extends com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder {
}
