package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * The delegates of a list page, which follow the page's lifecycle (BaseContextHolder under the
 * name the category pages use).
 */
public class ListLifecycleHelper extends BaseContextHolder {
}
