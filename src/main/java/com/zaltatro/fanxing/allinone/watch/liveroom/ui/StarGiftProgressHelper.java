/*
 * Shows a circular progress badge for a gift someone else sent that played full screen; tapping
 * the badge sends one of that same gift. A GiftPlayEvent looks up the gift, showGiftProgress loads
 * its image, and ProgressHandler then redraws the ring by re-sending message 256 until the
 * configured duration has elapsed. StarGiftTipsManager is told when the tip is shown, clicked and
 * finished, and can suppress it while other tips show. attachView must run before events, clicks
 * or reset, since they all use progressBar.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.RippleLayout;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.StarProgressBar;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.StarGiftTipsManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;

import java.lang.ref.WeakReference;

public class StarGiftProgressHelper extends LiveRoomMediaBase implements LiveRoomMediaListener {
    private StarProgressBar progressBar;
    /**
     * Ripples once after each successful send and is stopped on release.
     */
    private RippleLayout rippleLayout;

    public StarGiftProgressHelper(Activity context, MediaContext mc) {
        super(context, mc);
    }

    @Override
    public void release() {
        // Stops the ripple and drops queued handler messages, so the redraw loop ends with the
        // helper.
        if (rippleLayout != null) {
            rippleLayout.stopRipple();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        super.release();
    }

    @Override
    public void reset() {
        // Clears both images, hides the badge and drops its click handler.
        progressBar.setBackgroundImage(null);
        progressBar.setGiftImage(null);
        progressBar.setVisibility(View.GONE);
        progressBar.setOnClickListener(null);
    }

    @Override
    public void attachView(View contentView) {
        super.attachView(contentView);
        progressBar = (StarProgressBar) contentView.findViewById(ResourceIds.IdRes.star_progress_bar);
        rippleLayout = (RippleLayout) contentView.findViewById(ResourceIds.IdRes.star_ripple_layout);
        progressBar.setRingColor(Color.WHITE);
        progressBar.setTextColor(Color.parseColor("#FF1B62"));
        progressBar.setRingColor(Color.parseColor("#FF1B62"));
        progressBar.setBackgroundImage(hostActivity.getResources().getDrawable(ResourceIds.DrawableRes.star_progress_default_bg));
        progressBar.setStrokeWidth(1.0f);
        progressBar.setRadiusRatio(0.22f);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarGiftTipsManager.getInstance().onTipsClicked();
                // Every tap is first reported to the tips manager, even when the user is logged
                // out or no gift is set.
                if (!UserSession.isLoggedIn()) {
                    //未登录的状态
                    onLoginRequired();
                    return;
                }
                if (currentGift != null){
                    double giftPrice = currentGift.price;
                    // The balance check is skipped for gifts from the store house. Example: price
                    // 100 with balance 60 opens the coin dialog asking for 100.
                    if(UserSession.getCoinBalance() < giftPrice && !currentGift.isFromStoreHouse){//余额不足
                        CoinDialogBuilder.create(hostActivity).setFromGift(true).setNeedCoin((long) giftPrice).show();
                        return;
                    }
                    // Sends a single unit of the current gift from the logged-in user.
                    EventBus2.getInstance().post(new GiftSendEvent(null, new GiftParams(currentGift.id, currentGift.price, false,currentGift.imageTrans), 1, false, UserSession.getUserId()));
                    // A zero start time makes the handler restart timing at its next tick, so a
                    // tap restarts the ring.
                    startTime = 0L;
                    rippleLayout.startRipple();
                    StarGiftTipsManager.getInstance().onTipsShown();
                }
            }
        });
    }

    protected View getAnchorView() {
        return progressBar;
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftPlayEvent event) {
        // Handles only types 1 and 3, and only gifts that are not the user's own and are shown
        // full screen.
        if (event != null && (event.getType() == 1 || event.getType() == 3)) {
            if (event.getPayload() != null && event.getPayload().getGift() != null) {
                if (!event.getPayload().getGift().isOwnGift() && event.getPayload().getGift().isFullShow()) {
                    GiftDO giftInfo = event.getPayload().getGift();
                    // Replaces the play event's gift with the full gift-list entry; if the id is
                    // unknown, nothing is shown.
                    currentGift = GiftListManager.getInstance().getGiftById(giftInfo.giftid);
                    if(currentGift == null)
                        return;
                    showGiftProgress();
                }
            }
        }
    }

    /**
     * The gift the badge sends on tap; its price drives the balance check.
     */
    private GiftListInfo.GiftList currentGift;
    /**
     * True while the handler loop runs; it stops a second loop from starting.
     */
    private boolean progressRunning;
    private final ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * Zero means the next tick starts counting from the current time.
     */
    private long startTime;

    private void showGiftProgress() {
        if (currentGift == null) {
            return;
        }
        // Suppressed while another tip is showing, when tips are disabled, or when the feature is
        // off.
        if (StarGiftTipsManager.getInstance().isOtherTipsShowing() || StarGiftTipsManager.getInstance().isTipsDisabled() || !AppConstants.isStarGiftProgressEnabled()) {
            return;
        }
        // The count is always 1, so the text is "x1" at the 14 dp size.
        int textSize = 1;
        setProgressTextSize(String.valueOf(textSize).length());
        progressBar.setText("x" + textSize);
        // Prefers the mobile image; a "{size}" placeholder is replaced with 64.
        String giftImage = currentGift.mobileImage.isEmpty() ? currentGift.image : currentGift.mobileImage;
        if (giftImage.contains("{size}")) {
            giftImage = giftImage.replace("{size}", String.valueOf(64));
        }
        ImageLoader.with(hostActivity).load(ImageUrlUtils.getFullUrl(hostActivity, giftImage)).callback(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                handleBitmap((Bitmap)result);
            }

            // Sets both images and resets the timer. If a loop is already running, it just
            // restarts from zero instead of starting another.
            void handleBitmap(Bitmap loadedImage){
                progressBar.setFrameImage(hostActivity.getResources().getDrawable(ResourceIds.DrawableRes.star_progress_gift_bg));
                progressBar.setGiftImage(new BitmapDrawable(loadedImage));
                startTime = 0;
                if (!progressRunning) {
                    stopLoading();
                    progressRunning = true;
                    progressHandler.sendEmptyMessage(256);
                }
            }
        }).fetch();
    }

    private void stopLoading() {
        StarGiftTipsManager.getInstance().onTipsShown();
    }

    private void onProgressFinished() {
        StarGiftTipsManager.getInstance().onTipsFinished();
    }

    private void setProgressTextSize(int length) {
        // Up to 4 characters uses 14 dp, 5 uses 12, 6 uses 10, and longer text uses 8.
        if (length <= 4) {
            progressBar.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, hostActivity.getResources().getDisplayMetrics()));
        } else if (length == 5) {
            progressBar.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, hostActivity.getResources().getDisplayMetrics()));
        } else if (length == 6) {
            progressBar.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, hostActivity.getResources().getDisplayMetrics()));
        } else {
            progressBar.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, hostActivity.getResources().getDisplayMetrics()));
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the helper alive.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<StarGiftProgressHelper> ownerRef;

        public ProgressHandler(StarGiftProgressHelper o) {
            ownerRef = new WeakReference<StarGiftProgressHelper>(o);
        }

        @Override
        public void handleMessage(Message msg) {
            StarGiftProgressHelper helper = ownerRef.get();
            // Stops the loop once the helper is collected or the activity is finishing.
            if (helper == null || helper.hostActivity.isFinishing())
                return;
            switch (msg.what) {
                case 256:
                    if (helper.startTime <= 0)
                        helper.startTime = System.currentTimeMillis();
                    // Maps elapsed time onto 360 degrees. Example: with a 5000 ms duration, 2500
                    // ms elapsed gives 2500*360/5000 = 180; the product is computed as a long
                    // before dividing.
                    int progress = (int) ((System.currentTimeMillis() - helper.startTime) * 360 / AppConstants.getStarGiftProgressDuration());
                    // The loop stops at a full circle only while a gift is set, and then notifies
                    // the tips manager.
                    if (progress >= 360 && helper.currentGift != null) {
                        helper.progressRunning = false;
                        helper.onProgressFinished();
                        return;
                    }
                    helper.progressBar.setProgress(progress);
                    // Re-posted without delay, so the ring is redrawn as often as the message
                    // queue allows.
                    sendEmptyMessage(256);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public MessageFactory getMessageFactory() {
        return this;
    }
}
