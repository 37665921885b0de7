package com.zaltatro.fanxing.allinone.base.facore.context;

/**
 * The application holder under another name; its members come from
 * {@link com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder}.
 */
public class FACoreContext extends com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder {
}
