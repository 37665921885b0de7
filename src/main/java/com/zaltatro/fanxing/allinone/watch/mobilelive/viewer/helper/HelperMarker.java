package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * helper标记接口。
 */
public interface HelperMarker {

}
