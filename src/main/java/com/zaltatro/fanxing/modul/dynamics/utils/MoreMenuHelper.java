package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.allinone.watch.dynamic.helper.DislikeHelper;

/**
 * The more menu of a dynamics row (dislike and its reasons): the dynamics DislikeHelper menu under
 * the name that the list uses.
 */
public class MoreMenuHelper extends DislikeHelper {
}
