package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The star's live screen as a room delegate sees it: the delegate hands it its messages.
 */
public interface MobileLiveRoomListener extends MediaContext {
}
