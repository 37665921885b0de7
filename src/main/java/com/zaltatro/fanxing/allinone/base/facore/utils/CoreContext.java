package com.zaltatro.fanxing.allinone.base.facore.utils;

/**
 * The application holder under another name; its members come from
 * {@link com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder}.
 */
public class CoreContext extends com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder {
}
