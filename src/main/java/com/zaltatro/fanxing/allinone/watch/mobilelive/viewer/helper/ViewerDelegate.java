package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The live screen as a PK dialog sees it: it takes the dialog's messages.
 */
public interface ViewerDelegate extends MediaContext {
}
