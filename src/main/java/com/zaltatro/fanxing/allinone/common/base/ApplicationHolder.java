package com.zaltatro.fanxing.allinone.common.base;

/**
 * The application holder under another name; its members come from
 * {@link com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder}.
 */
public class ApplicationHolder extends com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder {
}
