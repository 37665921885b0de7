package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The takeover tip over the PK's video area under the star's names: the room's
 * {@link PkBapingTipDelegate} (shown as the takeover starts, with its seconds, put away on reset).
 */
public class ArtPkVideoDelegate extends PkBapingTipDelegate {

    public ArtPkVideoDelegate(Activity activity, MediaContext mediaContext, FrameLayout videoArea, boolean isAnchor) {
        super(activity, mediaContext, videoArea, isAnchor);
    }

    /** The takeover starts. */
    public void onEnterTakeover() {
        onBapingStart();
    }

    /** The takeover's seconds left. */
    public void onCountdown(long seconds) {
        updateCountdown(seconds);
    }
}
