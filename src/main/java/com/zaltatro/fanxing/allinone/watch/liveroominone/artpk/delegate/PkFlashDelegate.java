/*
 * Plays a lightning flash animation at points reported by PK progress events, one flash at a time.
 * Each event in PK mode queues its coordinates and schedules a runnable on the main-thread handler
 * that takes the next position only when no flash is running. Showing a flash sends message 12300
 * with a callback. When a receiver calls back with the screen position, the view is clamped into
 * place, its frame animation restarted and an end runnable posted 800 ms later. The end runnable
 * hides the flash, clears the busy flag and schedules the next position, so the queue drains in
 * order.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkProgressEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkStageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.listener.ArtPkListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;

import java.util.LinkedList;

/**
 * pk 闪电动效管理
 */
public class PkFlashDelegate extends LiveRoomMediaBase implements ArtPkListener, LiveRoomCommonListener {

    /**
     * Positions wait here in arrival order and are polled one per flash, so overlapping events
     * play one after another instead of restarting the same view.
     */
    private LinkedList<FlashPosition> pendingQueue = new LinkedList<FlashPosition>();
    /**
     * Runs both runnables on the main looper; clearPending removes every callback on it at once by
     * passing a null token.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Despite its name, this runnable shows the next queued flash. It is created on the first
     * schedule and the same instance is reposted afterwards.
     */
    private Runnable hideRunnable;
    /**
     * Despite its name, this runnable ends the current flash and asks for the next one. It is
     * created once, inside the position callback.
     */
    private Runnable showNextRunnable;
    /**
     * True from showFlash until the end runnable or a view reset; while set, a posted show
     * runnable leaves the queue untouched.
     */
    private boolean busy;

    private ImageView flashView;
    private LiveRoomMode liveRoomMode;

    /**
     * Pixel size of the flash, used to center it on the reported point and keep it on screen.
     */
    private int flashWidth;
    private int flashHeight;
    private int screenWidth;

    private boolean mirrored;

    /**
     * mirrored is passed to PkStageHelper.useMirroredFlash to pick between the two animation
     * backgrounds.
     */
    public PkFlashDelegate(Activity activity, MediaContext context, boolean mirrored) {
        super(activity, context);
        flashWidth = DisplayUtils.dp2px(activity, 84);
        flashHeight = DisplayUtils.dp2px(activity, 91);
        screenWidth = DisplayUtils.getScreenWidth((Context) activity);
        this.mirrored = mirrored;
    }

    @Override
    public void bindView(View mediaView) {
        if (mediaView instanceof ViewStub) {
            rootView = ((ViewStub) mediaView).inflate();
        } else {
            rootView = mediaView;
        }
    }

    /**
     * Lazy lookup on the first showFlash; it does nothing until bindView has set rootView.
     */
    private void initFlashView() {
        if (rootView != null) {
            flashView = (ImageView) rootView.findViewById(ResourceIds.IdRes.pk_flash_view);
            flashView.setBackgroundResource(PkStageHelper.useMirroredFlash(mirrored) ? ResourceIds.DrawableRes.pk_flash_anim_mirrored
                    : ResourceIds.DrawableRes.pk_flash_anim);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearPending();
    }

    private void clearPending() {
        if (flashView != null) {
            flashView.clearAnimation();
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (pendingQueue != null) pendingQueue.clear();
    }


    @Override
    public void onViewReset() {
        hideFlash();
        clearPending();
        // busy is cleared here because clearPending may have removed the end runnable that would
        // otherwise have cleared it, which would leave the queue stuck.
        busy = false;
    }

    @Override
    public void setLiveRoomMode(LiveRoomMode mode) {
        liveRoomMode = mode;
        // The root is shown only in PK mode and only when LiveRoomConfig does not hide PK views.
        // Leaving PK also stops any flash in progress, and entering PK reapplies the background so
        // it matches the current mirrored choice.
        if (rootView != null) {
            rootView.setVisibility(mode == LiveRoomMode.PK
                    && !LiveRoomConfig.isPkViewHidden() ? View.VISIBLE : View.GONE);
        }
        if (mode != LiveRoomMode.PK) {
            hideFlash();
        } else {
            refreshBackground();
        }
    }

    private void refreshBackground() {
        if (flashView != null) {
            flashView.setBackgroundResource(PkStageHelper.useMirroredFlash(mirrored) ? ResourceIds.DrawableRes.pk_flash_anim_mirrored
                    : ResourceIds.DrawableRes.pk_flash_anim);
        }

    }

    /**
     * Posting is always allowed; the runnable itself checks busy. A call made during a flash
     * therefore does nothing, and the queue is drained later by the end runnable's
     * scheduleNext(0).
     */
    private void scheduleNext(long delay) {
        if (hideRunnable == null) {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (busy) {
                        return;
                    }

                    FlashPosition position = pendingQueue.poll();
                    if (position != null) {
                        showFlash(position);
                    }
                }
            };
        }
        if (handler != null) {
            handler.postDelayed(hideRunnable, delay);
        }
    }

    /**
     * Placement is delegated: message 12300 carries a PositionCallback, and the flash is
     * positioned, animated and timed only when a receiver calls onPosition. Until then busy stays
     * true and no other queued position is shown.
     */
    private void showFlash(FlashPosition position) {
        if (flashView == null) {
            initFlashView();
        }

        if (position != null && flashView != null) {
            busy = true;
            flashView.setVisibility(View.VISIBLE);
            sendMessage(obtainMessage(12300, new PositionCallback() {
                @Override
                public void onPosition(int posX, int posY) {
                    // The flash is centered on the point and kept inside the screen horizontally.
                    // Example: with a 1080 px screen and a 252 px flash, posX 1050 gives 1050 -
                    // 126 = 924, which exceeds 1080 - 252 = 828, so x becomes 828. Vertically only
                    // the top edge is clamped.
                    int x = posX - flashWidth / 2;
                    if (x < 0) {
                        x = 0;
                    } else if (x > screenWidth - flashWidth) {
                        x = screenWidth - flashWidth;
                    }

                    int y = posY - flashHeight / 2;
                    if (y < 0) {
                        y = 0;
                    }

                    // The margins only take effect because the view's layout params are
                    // FrameLayout params.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flashView.getLayoutParams();
                    lp.leftMargin = x;
                    lp.topMargin = y;
                    flashView.requestLayout();

                    AnimationDrawable animationDrawable = (AnimationDrawable) flashView.getBackground();
                    if (animationDrawable != null) {
                        // Stopping first makes start() replay from the first frame when the
                        // previous run has not finished.
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        animationDrawable.start();
                    }

                    if (showNextRunnable == null) {
                        showNextRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }

                                hideFlash();
                                busy = false;
                                scheduleNext(0);
                            }
                        };
                    }
                    if (handler != null)
                        handler.postDelayed(showNextRunnable, 800);
                }
            }));
        }
    }

    private void hideFlash() {
        if (flashView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) flashView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            flashView.setVisibility(View.GONE);
        }
    }

    /**
     * Events that arrive outside PK mode are dropped, not kept for later.
     */
    public void onEventMainThread(PkProgressEvent event) {
        if (isDestroyed() || event == null) {
            return;
        }

        if (liveRoomMode == LiveRoomMode.PK) {
            pendingQueue.add(new FlashPosition(event.posX, event.posY));
            scheduleNext(0);
        }
    }

    @Override
    public MessageFactory asListener() {
        return this;
    }

    public interface PositionCallback {
        void onPosition(int posX, int posY);
    }

    /** Asks a PK view for its current blood: the votes of its left and right side. */
    public interface BloodStatus {
        void onBloodStatus(long leftVotes, long rightVotes);
    }

    /**
     * Raw event coordinates; onPosition turns the callback's coordinates into clamped margins.
     */
    private static class FlashPosition {
        public int posX;
        public int posY;

        public FlashPosition(int x, int y) {
            this.posX = x;
            this.posY = y;
        }
    }
}
