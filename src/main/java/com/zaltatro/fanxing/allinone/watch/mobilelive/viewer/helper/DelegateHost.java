package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The star's live screen as the cover audit dialog sees it: the dialog hands it its messages.
 */
public interface DelegateHost extends MediaContext {
}
