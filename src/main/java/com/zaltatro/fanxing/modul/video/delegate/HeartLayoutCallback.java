/*
 * Restarts the entrance pulse 500 ms after a run of floating hearts ends, using the same
 * isAnimationAllowed check as the pulse listener, so the pulse resumes only when nothing else is
 * showing.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import com.zaltatro.fanxing.modul.msgcenter.helper.FxHeartFloatLayout;

class HeartLayoutCallback implements FxHeartFloatLayout.HeartCallback {
    final EntranceAnimListener listener;

    HeartLayoutCallback(EntranceAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHeartFinished() {
        if (!listener.isAnimationAllowed()) {
            return;
        }
        if (listener.delegate.pulseAnimator != null) {
            listener.delegate.pulseAnimator.setStartDelay(500);
            listener.delegate.pulseAnimator.start();
        }
    }
}
