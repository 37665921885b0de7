package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.delegate;

/** The viewer's bottom bar of a mobile live room; the star's own screens have none. */
public interface ViewerBottomDelegate {
}
