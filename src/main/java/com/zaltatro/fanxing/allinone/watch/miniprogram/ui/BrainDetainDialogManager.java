/*
 * Shows a dialog that asks the viewer to keep watching, with a countdown that ticks once a second
 * until the entity's effective time, given in epoch seconds. handleEntity stores the entity and
 * posts HandleEntityTask to the main-looper handler. That task checks the time, user and app id,
 * then starts a single CountdownTask. Each tick refreshes the countdown text and may raise
 * onSignUpTimeout and close everything. show() succeeds only while that countdown is running, so
 * handleEntity or checkSignUpInform must come first. Stale entities are dropped from
 * BrainDetainCache under the current room id.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.BrainDetainCache;
import com.zaltatro.fanxing.allinone.watch.miniprogram.helper.BrainDetainReporter;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.BrainDetainEntity;

public class BrainDetainDialogManager implements View.OnClickListener {
    private Activity activity;
    private TextView closeButton;

    class HandleEntityTask implements Runnable {
        HandleEntityTask() {
        }

        @Override
        public void run() {
            // With no entity or data there is nothing to count down, so any running countdown is
            // stopped.
            if (BrainDetainDialogManager.this.entity == null || BrainDetainDialogManager.this.entity.getData() == null) {
                BrainDetainDialogManager.this.stopCountdown();
                return;
            }
            // Stops a previous countdown so that only one task reposts itself on the handler.
            if (BrainDetainDialogManager.this.countdownTask != null) {
                BrainDetainDialogManager.this.stopCountdown();
            }
            // A countdown starts only if time remains, the entity's kgId is the logged-in user,
            // and an app id is present; otherwise the cached entry for the current room is
            // dropped.
            if (BrainDetainDialogManager.this.remainingSeconds(BrainDetainDialogManager.this.entity.getData().getEffectiveTime()) > 0 && BrainDetainDialogManager.this.isCurrentUser(BrainDetainDialogManager.this.entity.getData().getKgId()) && !TextUtils.isEmpty(BrainDetainDialogManager.this.getAppId2())) {
                BrainDetainDialogManager.this.countdownTask = new CountdownTask(BrainDetainDialogManager.this.entity.getData().getEffectiveTime(), BrainDetainDialogManager.this.entity.getData().getMinOpenTime(), BrainDetainDialogManager.this.entity.getData().getCountDownText(), BrainDetainDialogManager.this.entity.getData().getRoomId());
                BrainDetainDialogManager.this.handler.post(BrainDetainDialogManager.this.countdownTask);
                return;
            }
            BrainDetainCache.getInstance().removeEntity(LiveRoomConfig.getRoomId());
            BrainDetainDialogManager.this.stopCountdown();
        }
    }

    /**
     * Holds one countdown's times, which are epoch seconds from the entity. It reads and writes
     * the outer fields through BrainDetainDialogManager.this.
     */
    private class CountdownTask implements Runnable {
        private String countdownText;
        private long effectiveTime = -1;
        private long initialRemaining = -1;
        private long minOpenTime = -1;
        /**
         * Read by canShowTip and bindTipData, so it must stay current between ticks.
         */
        private long remainingSeconds = -1;
        private boolean running = true;
        /**
         * Equals effectiveTime minus minOpenTime, or -1 when that difference is not usable, which
         * turns off the timeout check.
         */
        private long tipWindow = -1;
        private String timePlaceholder = "<Time>";
        private long roomId;

        public CountdownTask(long effectiveTime, long minOpenTime, String countdownText, long roomId) {
            this.effectiveTime = effectiveTime;
            this.minOpenTime = minOpenTime;
            this.remainingSeconds = BrainDetainDialogManager.this.remainingSeconds(this.effectiveTime);
            this.initialRemaining = BrainDetainDialogManager.this.remainingSeconds(this.effectiveTime);
            this.countdownText = countdownText;
            this.tipWindow = BrainDetainDialogManager.this.calcMinOpenSeconds(this.minOpenTime, this.effectiveTime);
            this.roomId = roomId;
        }

        @Override
        public void run() {
            // Recomputed from the clock on every tick, so late handler posts do not make the count
            // drift.
            this.remainingSeconds = BrainDetainDialogManager.this.remainingSeconds(this.effectiveTime);
            // running is cleared by stopCountdown, so a tick already taken off the queue does
            // nothing.
            if (this.running) {
                // 剩余时间不足最小开启时长时通知超时
                if (this.minOpenTime > 0 && this.tipWindow > 0) {
                    // This difference equals minOpenTime minus now. For example, with effective
                    // 1000 and minOpen 940 the window is 60; at now 950, remaining is 50, 50 - 60
                    // = -10, and the timeout fires.
                    long minOpenSeconds = this.remainingSeconds - this.tipWindow;
                    boolean minOpenTimeUp = minOpenSeconds < 0;
                    // Without a callback the timeout is skipped and the countdown runs on to zero.
                    if (minOpenTimeUp && BrainDetainDialogManager.this.callback != null) {
                        BrainDetainDialogManager.this.callback.onSignUpTimeout(BrainDetainDialogManager.this.getAppId2(), this.roomId);
                        BrainDetainCache.getInstance().removeEntity(LiveRoomConfig.getRoomId());
                        BrainDetainDialogManager.this.closeAndStop();
                        return;
                    }
                }
                if (this.remainingSeconds <= 0) {
                    BrainDetainDialogManager.this.closeAndStop();
                    BrainDetainCache.getInstance().removeEntity(LiveRoomConfig.getRoomId());
                    return;
                }
                if (BrainDetainDialogManager.this.countdownView != null) {
                    BrainDetainDialogManager.this.countdownView.setText(formatCountdown(this.remainingSeconds));
                }
                if (BrainDetainDialogManager.this.handler != null) {
                    // Reposts itself every 1000 ms until one of the returns above ends the chain.
                    BrainDetainDialogManager.this.handler.postDelayed(this, 1000);
                }
            }
        }

        /**
         * For remaining 12 and the text "Watch <Time> more", this returns "Watch " + highlighted
         * "12s" + " more". Text without the placeholder is shown unchanged, with no seconds. Empty
         * text falls back to the built-in sentence.
         */
        public CharSequence formatCountdown(long remainingSeconds) {
            if (!TextUtils.isEmpty(this.countdownText)) {
                String placeholder = "<font color=\"#FFDA27\">" + remainingSeconds + "s</font>";
                String text = this.countdownText;
                if (text.contains(this.timePlaceholder)) {
                    text = text.replace(this.timePlaceholder, placeholder);
                }
                return Html.fromHtml(text);
            }
            return Html.fromHtml("再看<font color=\"#FFDA27\">" + remainingSeconds + "s,</font>可参与答题");
        }
    }

    public interface OnSignUpTimeoutListener {
        void onSignUpTimeout(String appId, long roomId);
    }

    /**
     * Returns "" when there is no entity or data, which the start check in HandleEntityTask treats
     * as having no app id.
     */
    public String getAppId2() {
        if (this.entity == null || this.entity.getData() == null) {
            return "";
        }
        return this.entity.getData().getAppId();
    }

    private String logTag = "BrainDetainDialogManager";
    private Dialog dialog;
    private View dialogView;
    private TextView countdownView;
    private TextView tipView;
    private TextView confirmButton;
    private ImageView confirmImageView;
    private ImageView bgImageView;
    private Handler handler;
    private OnSignUpTimeoutListener callback;
    private CountdownTask countdownTask;
    private boolean tipShown = false;
    private BrainDetainEntity entity;

    private boolean dismissed = false;

    /**
     * Dropping the cached entity once the effective time has passed keeps checkSignUpInform from
     * reusing it later.
     */
    private boolean canShowTip() {
        if (this.entity == null || this.entity.getData() == null) {
            return false;
        }
        BrainDetainEntity.BrainDetainTipsEntity data = this.entity.getData();
        long nowSeconds = System.currentTimeMillis() / 1000L;
        if (nowSeconds >= data.getEffectiveTime()) {
            BrainDetainCache.getInstance().removeEntity(LiveRoomConfig.getRoomId());
            return false;
        } else if (nowSeconds >= data.getMinTipTime() && this.countdownTask != null && this.countdownTask.running && this.countdownTask.remainingSeconds > 1 && isCurrentRoom(this.entity.getData().getRoomId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Epoch seconds until effectiveTime. The value is negative once that time has passed.
     */
    private long remainingSeconds(long effectiveTime) {
        return effectiveTime - System.currentTimeMillis() / 1000L;
    }

    /**
     * Returns false when no user is logged in.
     */
    private boolean isCurrentUser(long kgId) {
        UserEntity entity = LoginUser.getUserInfo();
        return entity != null && entity.getKugouId() == kgId;
    }

    private boolean isCurrentRoom(long roomId) {
        return LiveRoomConfig.getRoomId() == roomId;
    }

    public BrainDetainDialogManager(Activity activity) {
        this.activity = activity;
        // A main-looper handler makes the posted tasks and view updates run on the UI thread
        // whichever thread calls handleEntity.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void checkSignUpInform() {
        BrainDetainEntity entity = BrainDetainCache.getInstance().getEntity(LiveRoomConfig.getRoomId());
        // Only the "SignUpInform" event, compared ignoring case, restarts handling from the cache.
        if (entity != null && entity.getData() != null && "SignUpInform".equalsIgnoreCase(entity.getEvent())) {
            handleEntity(entity);
        }
    }

    public void setCallback(OnSignUpTimeoutListener callback) {
        this.callback = callback;
    }

    public void handleEntity(BrainDetainEntity entity) {
        // The entity is stored at once but checked later on the main thread. A second call before
        // the post runs replaces it, and both posted tasks then read the newer entity.
        this.entity = entity;
        if (this.handler != null) {
            this.handler.post(new HandleEntityTask());
        }
    }

    private void stopCountdown() {
        if (this.countdownTask == null) {
            return;
        }
        // Clearing the flag stops a tick that has already left the queue and would otherwise
        // repost itself.
        this.countdownTask.running = false;
        // Clears only the pending ticks of this countdown, so queued HandleEntityTask posts
        // still run.
        this.handler.removeCallbacks(this.countdownTask);
        this.countdownTask = null;
    }


    public boolean show() {
        if (this.entity == null || this.entity.getData() == null || !canShowTip()) {
            return false;
        }

        // The view and dialog are built on the first successful show and reused after that.
        if (this.dialogView == null) {
            this.dialogView = LayoutInflater.from(this.activity).inflate(ResIds.LayoutRes.brain_detain_dialog, null);
            bindViews();
            this.dialog = createDialog(this.activity, this.dialogView);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setCancelable(true);
        }

        // Data is rebound on every show, so the dialog reflects the latest entity and the current
        // seconds.
        bindTipData();
        this.dialog.show();
        BrainDetainReporter.reportDialogShow(this.activity);
        return true;
    }

    /**
     * Sizes the window to a fixed 311 x 354.5 dp, converted to pixels for this context.
     */
    private Dialog createDialog(Context context, View dialogView) {
        Dialog dialog = new Dialog(context, ResIds.StyleRes.dialog_theme);
        Window window = dialog.getWindow();
        window.setWindowAnimations(ResIds.StyleRes.dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dip2px(context, 311.0f);
        params.height = DisplayUtils.dip2px(context, 354.5f);
        window.setAttributes(params);
        dialog.setContentView(dialogView);
        return dialog;
    }

    private void bindTipData() {
        if (this.entity == null || this.entity.getData() == null) {
            return;
        }
        BrainDetainEntity.BrainDetainTipsEntity data = this.entity.getData();
        if (this.tipView != null) {
            this.tipView.setText(data.getTip());
        }
        if (this.bgImageView != null) {
            ImageLoader.with(this.bgImageView.getContext()).load(data.getBkgImg()).placeholder(ResIds.DrawableRes.brain_detain_background).scaleType(ImageView.ScaleType.FIT_XY).into(this.bgImageView);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setText(data.getConfirmBtnText());
        }
        if (this.confirmImageView != null) {
            ImageLoader.with(this.confirmImageView.getContext()).load(data.getConfirmBtnImage()).placeholder(ResIds.DrawableRes.brain_detain_confirm_button).scaleType(ImageView.ScaleType.FIT_XY).into(this.confirmImageView);
        }
        // Seeds the countdown text right away, so the dialog does not wait up to a second for the
        // next tick.
        if (this.countdownView != null && this.countdownTask != null && this.countdownTask.remainingSeconds > 0) {
            this.countdownView.setText(this.countdownTask.formatCountdown(this.countdownTask.remainingSeconds));
        }
    }

    private void bindViews() {
        if (this.dialogView != null) {
            this.countdownView = this.dialogView.findViewById(ResIds.IdRes.brain_detain_countdown);
            this.tipView = this.dialogView.findViewById(ResIds.IdRes.brain_detain_tip);
            this.confirmButton = this.dialogView.findViewById(ResIds.IdRes.brain_detain_confirm);
            this.confirmImageView = this.dialogView.findViewById(ResIds.IdRes.brain_detain_confirm_image);
            this.closeButton = this.dialogView.findViewById(ResIds.IdRes.brain_detain_close);
            this.bgImageView = this.dialogView.findViewById(ResIds.IdRes.brain_detain_background);
            // Only the confirm and close views get click handling, routed to onClick.
            this.confirmButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
        }
    }


    /**
     * Leaves the countdown running, so show() can open the dialog again while time remains.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm only hides the dialog and reports "0". Close also drops the cached entity,
        // finishes the activity and reports "1".
        if (id == ResIds.IdRes.brain_detain_confirm) {
            dismiss();
            if (this.activity != null) {
                BrainDetainReporter.reportDialogClick(this.activity, "0");
            }
        } else if (id == ResIds.IdRes.brain_detain_close) {
            BrainDetainCache.getInstance().removeEntity(LiveRoomConfig.getRoomId());
            dismiss();
            if (this.activity != null) {
                this.activity.finish();
                BrainDetainReporter.reportDialogClick(this.activity, "1");
            }
        }
    }


    /**
     * Used by the countdown on timeout and at expiry.
     */
    public void closeAndStop() {
        dismiss();
        stopCountdown();
    }

    private long calcMinOpenSeconds(long minOpenTime, long effectiveTime) {
        // Returns -1 when either time is not positive or minOpenTime is not before effectiveTime.
        // The countdown then skips the timeout check.
        if (minOpenTime <= 0 || effectiveTime <= 0 || effectiveTime <= minOpenTime) {
            return -1;
        }
        return effectiveTime - minOpenTime;
    }
}
