package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The star's live screen as its panels and dialogs see it: they hand it their messages.
 */
public interface DelegateHelper extends MediaContext {
}
