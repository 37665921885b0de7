/*
 * Empty subclass that gives main-frame helpers the BaseContextHolder behavior.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

public class MainFrameHelperBase extends BaseContextHolder {
}
