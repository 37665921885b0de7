/*
 * Queues in-room tips and shows them one at a time as popups anchored to views in the live room
 * layout. enqueueTip accepts only types 19 and 20; it posts message 1001 to a TipHandler, which
 * polls the queue and hands the tip to showTip. showTip picks a popup builder by type, marks the
 * delegate busy, and, when the tip carries a delay, schedules message 1002 to hide it. The dismiss
 * listeners on the popups call releaseTipBusy, which clears the busy flag and posts 1001 again
 * after 200 ms, so tips chain without overlapping. Event-bus handlers, the scroll listener and
 * keyboard callbacks close, shift or queue tips, and dismissAllTips drops the queue and pending
 * messages on room switch and destroy.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.utils.AvatarPanelListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.HintView;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GuideTipClickEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DismissTipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowTipEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.CloseTipsEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TipOffsetEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Owns several independent popup slots; only primaryTipPopup is reused across tips, while the
 * text, center, easy and colored tips build a fresh popup each time and overwrite the field.
 */
public class RoomTipDelegate extends LiveRoomMediaBase {
    private static final String TAG = RoomTipDelegate.class.getSimpleName();
    /**
     * Shared by the guide, hint, type-five, default and colored tips; dismissAllTips nulls it so
     * the next showTip rebuilds it through createMainPopup.
     */
    private FxPopupWindow primaryTipPopup;
    private FxPopupWindow bottomTipPopup;
    private FxPopupWindow leftTipPopup;
    private FxPopupWindow easyTipPopup;
    private FxPopupWindow textTipPopup;
    private FxPopupWindow centerTipPopup;

    /**
     * Window position of this view is the vertical reference for guide and type-five tips, and a
     * non-positive Y makes showCenterTip give up.
     */
    private View anchorView;
    private View bossAnchorView;
    /**
     * Last offset received from TipOffsetEvent; popups are shifted by its negative, and
     * dismissAllTips resets it to 0.
     */
    private int scrollOffset;
    /**
     * Content views for types 5, 6 and 4 are built on first use and then kept, so the same view
     * object is handed to primaryTipPopup on later shows.
     */
    private View typeFiveView;
    private View guideView;
    /**
     * Set to the current time when a type 13 text tip is dismissed.
     */
    private long lastNewSongTipTime;
    private LiveRoomScrollHelper.ScrollListener scrollListener;
    private HintView hintView;

    /**
     * FIFO of pending tips; enqueueTip offers at the tail and showNextQueuedTip polls from the
     * head.
     */
    private LinkedList<TipInfo> tipQueue = new LinkedList();
    /**
     * Messages here drive the queue; dismissAllTips clears them all, which stops a pending show or
     * hide from firing after a room switch.
     */
    private Handler tipHandler = new TipHandler(this);
    /**
     * True while a tip is counted as on screen; while set, enqueueTip posts no 1001, and only
     * releaseTipBusy clears it.
     */
    private boolean tipBusy;
    /**
     * Type of the last tip shown through showCenterTip.
     */
    private int currentTipType;
    /**
     * Set when a type 15 tip is shown; its dismiss listener clears it unless the dismissal came
     * from dismissCenterTipForKeyboard.
     */
    private boolean bossTipActive;
    /**
     * Once set by dismissCenterTipForKeyboard it stops the type 15 dismiss listener from clearing
     * bossTipActive.
     */
    private boolean keyboardDismissed = false;
    /**
     * Posted with a 500 ms delay after the keyboard closes; it only logs whether a type 15 tip is
     * still waiting in the queue.
     */
    private Runnable queueLogRunnable = new Runnable() {
        @Override
        public void run() {
            RoomTipDelegate.this.logInterceptedBossTips();
        }
    };

    public RoomTipDelegate(Activity context, MediaManager mediaManager) {
        super(context, mediaManager);
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        // Both anchors are looked up once here, so showTip must not run before attachView or
        // anchorView is null.
        anchorView = rootView.findViewById(R.id.tip_anchor);
        bossAnchorView = rootView.findViewById(R.id.boss_anchor);
        // Starting a room scroll closes the main, bottom and easy tips and the boss center tip so
        // they do not float over the moving page.
        this.scrollListener = new LiveRoomScrollHelper.ScrollListener() {
            @Override
            public void onScrollBegin(int scrollX) {
                super.onScrollBegin(scrollX);
                RoomTipDelegate.this.hideMainTip();
                RoomTipDelegate.this.dismissCenterTipForKeyboard();
            }
        };
        LiveRoomScrollHelper.getInstance().addScrollListener(this.scrollListener);
    }

    @Override
    public void onDestroy() {
        // Tears down every popup slot, including the easy tip that dismissAllTips does not touch.
        dismissAllTips();
        hideBottomTip();
        if (leftTipPopup != null && leftTipPopup.isPopupShowing()) {
            leftTipPopup.dismissPopup();
        }
        if (easyTipPopup != null && easyTipPopup.isPopupShowing()) {
            easyTipPopup.dismissPopup();
        }
        // LiveRoomScrollHelper is a singleton, so the listener must be removed or it keeps this
        // delegate reachable.
        LiveRoomScrollHelper.getInstance().removeScrollListener(this.scrollListener);
        super.onDestroy();
    }

    @Override
    public void onRoomSwitched() {
        // A switched room keeps this delegate, so queued tips and popups from the old room are
        // dropped rather than carried over.
        dismissAllTips();
        hideBottomTip();
    }

    /**
     * Clears the handler first so no queued 1001 or 1002 fires after the popups are gone, then
     * closes each slot and empties the queue.
     */
    private void dismissAllTips() {
        if (tipHandler != null) {
            tipHandler.removeCallbacksAndMessages(null);
        }

        if (primaryTipPopup != null) {
            // Dismissing then nulling forces a fresh primary popup with a new dismiss listener on
            // the next showTip.
            primaryTipPopup.dismissPopup();
            primaryTipPopup = null;
        }

        if (centerTipPopup != null && centerTipPopup.isPopupShowing()) {
            centerTipPopup.dismissPopup();
        }

        if (leftTipPopup != null && leftTipPopup.isPopupShowing()) {
            leftTipPopup.dismissPopup();
        }

        if (textTipPopup != null && textTipPopup.isPopupShowing()) {
            textTipPopup.dismissPopup();
        }

        // Tips still waiting are discarded, not replayed, and the scroll offset returns to 0 so a
        // new room starts unshifted.
        tipQueue.clear();
        scrollOffset = 0;
    }

    public boolean isBossTipActive() {
        return bossTipActive;
    }

    /**
     * Filter for enqueueTip: null is rejected, and of all types only 19 and 20 pass; any other
     * type returns false.
     */
    private boolean isSupportedTip(TipInfo tip) {
        if (tip == null) {
            return false;
        } else if (tip.type == 19 || tip.type == 20) {
            return true;
        }
        return false;
    }

    /**
     * Logs, filters through isSupportedTip, then queues; a tip whose type is not 19 or 20 is
     * dropped silently.
     */
    public void enqueueTip(TipInfo tip) {
        com.zaltatro.fanxing.allinone.common.base.Logger.printf(TAG, "receiver tips -> type = %d, content = %s", tip.type, tip.content);
        if (!isSupportedTip(tip)) {
            return;
        }

        tipQueue.offer(tip);
        // Posts 1001 only when nothing is showing and no 1001 is already pending, so two quick
        // enqueues start the queue once rather than twice.
        if (!tipBusy && !tipHandler.hasMessages(1001)) {
            tipHandler.sendEmptyMessage(1001);
        }
    }

    /**
     * Runs from message 1001; returns without polling when the host is invalid or the screen is
     * full, landscape or cleared, leaving the queue intact for resumeTipQueue.
     */
    private void showNextQueuedTip() {
        if (isHostInvalid()) {
            return;
        }

        if (LiveRoomConfig.isFullScreen() || LiveRoomConfig.isLandscape() || LiveRoomConfig.isClearScreen()) {
            return;
        }

        if (tipQueue.size() > 0) {
            TipInfo tip = (TipInfo) tipQueue.poll();
            if (tip != null) {
                showTip(tip);
                // A positive delayMs schedules 1002, which calls hideMainTip; with 0 the tip stays
                // until dismissed by touch or event. Example: delayMs 3000 hides it 3 s later.
                if (tip.delayMs > 0L) {
                    tipHandler.sendEmptyMessageDelayed(1002, tip.delayMs);
                }
            }
        }
    }

    /**
     * Closes the primary, bottom and easy tips; their dismiss listeners then release the busy flag
     * and re-arm the queue.
     */
    private void hideMainTip() {
        if (primaryTipPopup != null) {
            primaryTipPopup.dismissPopup();
        }
        hideBottomTip();
        hideEasyTip();
    }

    /**
     * Dispatches on tip.type; the primary popup is created lazily and every branch that shows
     * something except type 4 marks the delegate busy.
     */
    private void showTip(TipInfo tip) {
        if (primaryTipPopup == null) {
            createMainPopup();
        }

        // Both sizes are -2, the Android value for WRAP_CONTENT, so the popup sizes to its
        // content.
        primaryTipPopup.withWidth(-2);
        primaryTipPopup.withHeight(-2);
        int type = tip.type;
        // Status bar height is subtracted in the fallback below only when the bar is translucent;
        // otherwise it counts as 0.
        int statusBarHeight = AvatarPanelListener.isStatusBarTranslucent() ? DisplayUtils.getStatusBarHeight(this.getContext().getApplicationContext()) : 0;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorY = location[1];
        // Places the guide 28 dp above the anchor; if the anchor is at or near the top the result
        // is not positive and the fallback is used.
        int guideY = anchorY - DisplayUtils.dip2px(this.getContext(), 28.0F);
        if (guideY <= 0) {
            // Example at 3 px per dp: screen height 2340, status bar 72, 28 dp = 84 px gives
            // guideY = 2340 - 72 - 84 = 2184.
            guideY = DisplayUtils.getScreenHeight(this.activity) - statusBarHeight - DisplayUtils.dip2px(this.getContext(), 28.0F);
        }

        if (type == 6) {
            if (guideView == null) {
                createGuideView(tip);
            }
            primaryTipPopup.withOutsideDismiss(tip.outsideTouchable);
            ((FxPopupWindow) primaryTipPopup.withContentView(guideView)).apply();
            // 53 is Gravity.TOP | Gravity.RIGHT (48 + 5); the guide sits 10 dp from the right edge
            // and 5 dp above guideY.
            primaryTipPopup.showInParent(this.containerView, 53, DisplayUtils.dip2px(this.getContext(), 10.0F), guideY - DisplayUtils.dip2px(this.activity, 5.0F));
            setTipBusy();
        } else if (type == 4) {
            if (tip.anchor != null) {
                if (hintView == null) {
                    createHintView(tip);
                }
                primaryTipPopup.withOutsideDismiss(tip.outsideTouchable);
                ((FxPopupWindow) primaryTipPopup.withContentView(hintView)).apply();
                primaryTipPopup.showAtAnchor(tip.anchor, 1, 0);
            }
        } else if (type == 5) {
            if (typeFiveView == null) {
                createTypeFiveView(tip);
            }
            primaryTipPopup.withOutsideDismiss(tip.outsideTouchable);
            ((FxPopupWindow) primaryTipPopup.withContentView(typeFiveView)).apply();
            // Uses the tip's own offsetX from the right edge and guideY unchanged, unlike type 6.
            primaryTipPopup.showInParent(this.containerView, 53, tip.offsetX, guideY);
            setTipBusy();
        } else if (type == 11) {
            // Types 11, 13 and 14 return early after showing so they skip nothing further; without
            // an anchor they fall through and show nothing.
            if (tip.anchor != null) {
                showTipNoOffset(tip, "sp_night_mode_enter");
                setTipBusy();
                return;
            }
        } else if (type == 13 || type == 14) {
            if (tip.anchor != null) {
                showTextTip(tip);
                setTipBusy();
                return;
            }
        } else if (type == 15) {
            // Three gates must all pass for the boss team tip: the remote switch is on, the room
            // was not opened from the boss team, and the guide flag in preferences is still false.
            if (!AppConfig2.isBossTeamTipEnabled()) {
                return;
            }
            if (this.isFromBossTeam()) {
                return;
            }
            Object bossGuideShow = SpUtils.get(this.getContext(), "sp_boss_guide_showed", Boolean.valueOf(false));
            if (((boolean) bossGuideShow)) {
                return;
            }
            // Types 15 and 17 replace whatever anchor the tip carried with the boss anchor view.
            tip.anchor = bossAnchorView;
            showFlaggedTip(tip, "sp_boss_team_tip");
            setTipBusy();
            return;
        } else if (type == 17) {
            tip.anchor = bossAnchorView;
            showDefaultTip(tip);
            setTipBusy();
            return;
        } else if (type == 19) {
            // showEasyTip leaves easyTipPopup null when the tip lacks an anchor or text, and then
            // releaseTipBusy re-arms the queue in 200 ms instead of leaving it blocked.
            showEasyTip(tip);
            if (easyTipPopup != null) {
                setTipBusy();
            } else {
                releaseTipBusy();
            }
            return;
        } else if (type == 20) {
            showColoredTip(tip);
            setTipBusy();
            return;
        }

    }

    /**
     * Arrow direction 1 with force 4 maps to tip_bg_arrow_bottom_right in pickTipBackground,
     * shifted 11 dp horizontally and 0 dp vertically.
     */
    private void showDefaultTip(TipInfo tip) {
        this.showPositionedTip(tip, 1, 4, DisplayUtils.dip2px(this.getAttachedContext(), 11.0F), DisplayUtils.dip2px(this.getAttachedContext(), 0.0F));
    }

    /**
     * Reads KEY_IS_FROM_BOSS_TEAM from the launching intent; a finishing or missing activity, or
     * no intent, counts as false.
     */
    private boolean isFromBossTeam() {
        if (this.activity != null && !this.activity.isFinishing()) {
            Intent intent = this.activity.getIntent();
            if (intent != null) {
                return intent.getBooleanExtra("KEY_IS_FROM_BOSS_TEAM", false);
            }
        }

        return false;
    }

    private void setTipBusy() {
        tipBusy = true;
    }

    /**
     * The 200 ms delay gives the dismissed popup time to leave before the next queued tip is
     * shown.
     */
    private void releaseTipBusy() {
        tipBusy = false;
        if (tipHandler != null) {
            tipHandler.sendEmptyMessageDelayed(1001, 200L);
        }
    }

    /**
     * Builds a new focusable text popup each call; its dismiss listener re-arms the queue and, for
     * type 13, records the dismissal time in lastNewSongTipTime.
     */
    private void showTextTip(final TipInfo tip) {
        View view = View.inflate(this.getContext(), R.layout.popup_tip_text, null);
        TextView textView = (TextView) view.findViewById(R.id.tip_text);
        textView.setText(tip.content);
        textTipPopup = (FxPopupWindow) FxPopupWindow.create(this.activity).withContentView(view).withFocusable(true)
                .withOutsideDismiss(tip.outsideTouchable).withBackgroundDim(false).apply();
        textTipPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RoomTipDelegate.this.releaseTipBusy();
                if (tip.type == 13) {
                    Logger.debug("lkz", "新歌提醒的tip消失了。");
                    RoomTipDelegate.this.lastNewSongTipTime = System.currentTimeMillis();
                }

            }
        });
        textTipPopup.showAtAnchor(tip.anchor, 1, 0);
    }

    private void showEasyTip(final TipInfo tip) {
        // Any previous easy tip is closed and dropped first so the following null check always
        // builds a new one.
        if (easyTipPopup != null) {
            if (easyTipPopup.isPopupShowing()) {
                easyTipPopup.dismissPopup();
            }
            easyTipPopup = null;
        }

        // Needs a non-null tip, an anchor and non-empty text; otherwise nothing is shown and
        // easyTipPopup stays null.
        if (tip != null && tip.anchor != null && !TextUtils.isEmpty(tip.content)) {
            if (this.easyTipPopup == null) {
                int arrowWidth = DisplayUtils.dip2px(this.getContext(), 10.0F);
                int arrowHeight = DisplayUtils.dip2px(this.getContext(), 5.0F);
                int backColor = this.getHostResources().getColor(R.color.easy_tip_background);
                EasyTipsViewV2 easyTipsView = new EasyTipsViewV2(this.getContext(), backColor, 2, 0.8F, arrowWidth, arrowHeight, arrowWidth, arrowWidth);
                easyTipsView.setTextColor(this.getHostResources().getColor(R.color.easy_tip_text));
                easyTipsView.setTextSize(12.0F);
                easyTipsView.setText(tip.content);
                easyTipsView.setAnchorView(tip.anchor);
                // Outside touches do not dismiss this popup, so only hideMainTip, hideEasyTip,
                // onDestroy or a replacing tip close it.
                easyTipPopup = (FxPopupWindow) ((FxPopupWindow) ((FxPopupWindow) FxPopupWindow.createDefault()
                        .withContentView(easyTipsView).withFocusable(true).withOutsideDismiss(false).withBackgroundDim(false)
                        .setNeedReMeasure(true)).setContext(this.activity)).apply();
                easyTipPopup.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        RoomTipDelegate.this.releaseTipBusy();
                    }
                });
            }

            easyTipPopup.showAtAnchor(tip.anchor, 1, 0);
        }

    }

    /**
     * Nulls the field only when it was showing; a built but hidden easy tip stays referenced.
     */
    private void hideEasyTip() {
        if (easyTipPopup != null && easyTipPopup.isPopupShowing()) {
            easyTipPopup.dismissPopup();
            easyTipPopup = null;

        }
    }

    /**
     * Marks the boss tip active before showing and passes a 50 dp width to showCenterTip.
     */
    private void showFlaggedTip(TipInfo tip, String flag) {
        bossTipActive = true;
        showCenterTip(tip, flag, DisplayUtils.dip2px(this.getContext(), 50.0F));

    }

    private void showTipNoOffset(TipInfo tip, String flag) {
        showCenterTip(tip, flag, 0);

    }

    /**
     * Shared by types 11 and 15; returns without showing when anchorView is missing or its window
     * Y is 0 or less.
     */
    private void showCenterTip(final TipInfo tip, String flag, int blankWidth) {
        if (anchorView == null) {
            return;
        }

        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        if (anchorLocation[1] <= 0) {
            return;
        }

        // For non-15 tips the flag is written as soon as the tip is about to show; type 15 leaves
        // its flag untouched here.
        if (tip.type != 15) {
            SpUtils.put(this.getContext(), flag, Boolean.valueOf(true));
        }
        View view = View.inflate(this.getContext(), R.layout.popup_tip_text, null);
        TextView textView = (TextView) view.findViewById(R.id.tip_text);
        textView.setBackgroundResource(R.drawable.center_tip_bg);
        int padding = DisplayUtils.dip2px(this.activity, 10.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(tip.content);
        centerTipPopup = (FxPopupWindow) FxPopupWindow.create(this.activity).withContentView(view).withFocusable(true)
                .withOutsideDismiss(tip.type == 15 || tip.type == 11 ? false : true).withBackgroundDim(false).apply();
        centerTipPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RoomTipDelegate.this.releaseTipBusy();
                // A keyboard-driven dismissal keeps bossTipActive true; a normal dismissal of a
                // type 15 tip clears it.
                if (tip.type == 15 && !keyboardDismissed) {
                    bossTipActive = false;
                }
            }
        });
        currentTipType = tip.type;
        // Type 15 sits 15 dp horizontally from its anchor, every other type 5 dp, both with arrow
        // direction 1, force 4 and no vertical shift.
        if (tip.type == 15) {
            centerTipPopup.showAtAnchorWithOffset(tip.anchor, 1, 4, DisplayUtils.dip2px(this.activity, 15.0F), 0);
        } else {
            centerTipPopup.showAtAnchorWithOffset(tip.anchor, 1, 4, DisplayUtils.dip2px(this.getContext(), 5.0F), 0);
        }

    }

    /**
     * Builds a new primary popup with a background chosen from the two directions and tags it with
     * the tip type so DismissTipEvent can match it.
     */
    private void showPositionedTip(final TipInfo tip, int arrowDirection, int forceDirection, int offsetX, int offsetY) {
        View view = View.inflate(this.getContext(), R.layout.popup_tip_text, null);
        TextView textView = (TextView) view.findViewById(R.id.tip_text);
        textView.setBackgroundResource(pickTipBackground(arrowDirection, forceDirection));
        int padding = DisplayUtils.dip2px(this.activity, 10.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(tip.content);
        primaryTipPopup = (FxPopupWindow) FxPopupWindow.create(this.activity).withContentView(view).withFocusable(true)
                .withOutsideDismiss(tip.outsideTouchable).withBackgroundDim(false).withTipType(tip.type).apply();
        primaryTipPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RoomTipDelegate.this.releaseTipBusy();
            }
        });
        primaryTipPopup.showAtAnchorWithOffset(tip.anchor, arrowDirection, forceDirection, offsetX, offsetY);
    }

    /**
     * Chooses light-on-dark or dark-on-light colors from the night mode state at show time; the
     * colors do not change if the mode flips later.
     */
    private void showColoredTip(final TipInfo tip) {
        View view = View.inflate(this.getContext(), R.layout.popup_easy_tips, null);
        EasyTipsView easyTipsView = (EasyTipsView) view.findViewById(R.id.easy_tips_view);
        if (NightModeManager.getInstance().isNightModeOn()) {
            easyTipsView.setTipsBackgroundColor(Color.parseColor("#f0ffffff"));
            easyTipsView.setTextColor(Color.parseColor("#101010"));
        } else {
            easyTipsView.setTipsBackgroundColor(Color.parseColor("#B3000000"));
            easyTipsView.setTextColor(Color.parseColor("#ffffff"));
        }

        primaryTipPopup = (FxPopupWindow) FxPopupWindow.create(this.activity).withContentView(view).withFocusable(true)
                .withOutsideDismiss(tip.outsideTouchable).withBackgroundDim(false).withTipType(tip.type).apply();
        primaryTipPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RoomTipDelegate.this.releaseTipBusy();
            }
        });
        primaryTipPopup.showAtAnchor(tip.anchor, 1, 0);
        // Clears the new-fans pending flag once the colored tip has been shown.
        NewFansHelper.setShowPending(false);
    }

    // Picks the bubble background whose arrow matches the vertical and horizontal placement.
    private int pickTipBackground(int arrowDirection, int forceDirection) {
        int background = R.drawable.tip_bg_arrow_top_center;
        // Arrow 1 or 4 selects a bottom-arrow background and arrow 2 or 3 a top-arrow one; force 0
        // is centered, 1 or 3 left, 2 or 4 right. Other arrow values keep top-center.
        if (arrowDirection != 1 && arrowDirection != 4) {
            if (arrowDirection == 2 || arrowDirection == 3) {
                if (forceDirection == 0) {
                    background = R.drawable.tip_bg_arrow_top_center;
                } else if (forceDirection != 4 && forceDirection != 2) {
                    if (forceDirection == 3 || forceDirection == 1) {
                        background = R.drawable.tip_bg_arrow_top_left;
                    }
                } else {
                    background = R.drawable.tip_bg_arrow_top_right;
                }
            }
        } else if (forceDirection == 0) {
            background = R.drawable.tip_bg_arrow_bottom_center;
        } else if (forceDirection != 3 && forceDirection != 1) {
            if (forceDirection == 4 || forceDirection == 2) {
                background = R.drawable.tip_bg_arrow_bottom_right;
            }
        } else {
            background = R.drawable.tip_bg_arrow_bottom_left;
        }
        return background;
    }



    /**
     * Only dismisses when showing; the field is never assigned here, so it stays null unless set
     * elsewhere.
     */
    private void hideBottomTip() {
        if (this.bottomTipPopup != null && this.bottomTipPopup.isPopupShowing()) {
            this.bottomTipPopup.dismissPopup();
        }

    }

    /**
     * Tapping the guide text posts GuideTipClickEvent(true) on the event bus; empty content keeps
     * the layout's default text.
     */
    private void createGuideView(TipInfo tip) {
        View guideView = View.inflate(this.getContext(), R.layout.popup_guide_tip, null);
        TextView textView = (TextView) guideView.findViewById(R.id.tip_text);
        if (!ParamUtils.isEmpty((CharSequence) tip.content)) {
            textView.setText(tip.content);
        }

        // The listener is on the text view, so only taps on the text post the event.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus2.getDefault().post(new GuideTipClickEvent(true));
            }
        });
        this.guideView = guideView;
    }

    /**
     * Styles the hint with at most two lines; applyDimension unit 1 is dip, giving 12 dp text, 4
     * dp corners and 10 dp padding.
     */
    private void createHintView(TipInfo tip) {
        Resources resources = this.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        this.hintView = new HintView(this.getContext());
        this.hintView.setHintText(tip.content);
        this.hintView.setHintTextColor(resources.getColor(R.color.hint_text));
        this.hintView.setHintMaxLines(2);
        this.hintView.setBackgroundColor(resources.getColor(R.color.hint_background));
        this.hintView.setHintTextSize((int) TypedValue.applyDimension(1, 12.0F, dm));
        this.hintView.setHintCornerRadius((int) TypedValue.applyDimension(1, 4.0F, dm));
        int padding = (int) TypedValue.applyDimension(1, 10.0F, dm);
        this.hintView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Popup for the guide, hint and type-five views; it starts with outside dismissal off, which
     * showTip then overrides per tip.
     */
    private void createMainPopup() {
        primaryTipPopup = FxPopupWindow.create(this.activity);
        primaryTipPopup.withOutsideDismiss(false);
        primaryTipPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RoomTipDelegate.this.releaseTipBusy();
            }
        });
    }

    /**
     * Same pattern as createGuideView but with no click handling.
     */
    private void createTypeFiveView(TipInfo tip) {
        View view = View.inflate(this.getContext(), R.layout.popup_type_five_tip, null);
        TextView textView = (TextView) view.findViewById(R.id.tip_text);
        if (!ParamUtils.isEmpty((CharSequence) tip.content)) {
            textView.setText(tip.content);
        }

        this.typeFiveView = view;
    }

    /**
     * Dismisses the text tip only when it is showing and then re-arms the queue directly.
     */
    public void hideTextTip() {
        if (this.textTipPopup != null && this.textTipPopup.isPopupShowing()) {
            this.textTipPopup.dismissPopup();
            releaseTipBusy();

        }
    }

    /**
     * A close event with close false does nothing.
     */
    public void onEventMainThread(CloseTipsEvent event) {
        if (event.close) {
            hideMainTip();

        }
    }

    /**
     * A new type 13 tip first closes any text tip on screen before being handed to enqueueTip.
     */
    public void onEventMainThread(ShowTipEvent event) {
        if (isHostInvalid()) {
            return;
        }

        if (event != null && event.tip != null) {
            if (event.tip.type == 13) {
                this.hideTextTip();
            }

            enqueueTip(event.tip);
        }
    }

    /**
     * Ignored unless active; with updateOffset the stored offset changes first, otherwise the
     * previous offset is reapplied.
     */
    public void onEventMainThread(TipOffsetEvent event) {
        if (isHostInvalid()) {
            return;
        }

        if (event != null && event.active) {
            if (event.updateOffset) {
                this.scrollOffset = event.offset;
            }

            if (this.primaryTipPopup != null && this.primaryTipPopup.isPopupShowing()) {
                // Popups move up by the stored offset; example: offset 120 shifts each showing
                // popup by -120.
                this.primaryTipPopup.offsetVertically(-this.scrollOffset);
            }

            if (this.bottomTipPopup != null && this.bottomTipPopup.isPopupShowing()) {
                this.centerTipPopup.offsetVertically(-this.scrollOffset);
            }

            if (this.leftTipPopup != null && this.leftTipPopup.isPopupShowing()) {
                this.leftTipPopup.offsetVertically(-this.scrollOffset);
            }

        }
    }

    /**
     * Restarts the queue after a pause such as full screen, but only when tips are waiting and
     * none is busy.
     */
    public void resumeTipQueue() {
        if (isHostInvalid()) {
            return;
        }

        if (this.tipQueue != null && this.tipQueue.size() > 0 && !this.tipBusy && this.tipHandler != null) {
            this.tipHandler.sendEmptyMessage(1001);
        }
    }

    /**
     * Closes the center, left and text tips on any event, but the primary tip only when the type
     * matches.
     */
    public void onEventMainThread(DismissTipEvent event) {
        if (isHostInvalid()) {
            return;
        }

        if (event == null) {
            return;
        }

        // The primary tip closes when its recorded type is 0, when the event type is -1 as a
        // wildcard, or when the two types are equal.
        if (this.primaryTipPopup != null && this.primaryTipPopup.isPopupShowing() && (this.primaryTipPopup.getTipType() == 0 || event.tipType == -1 || this.primaryTipPopup.getTipType() == event.tipType)) {
            this.primaryTipPopup.dismissPopup();
        }

        if (this.centerTipPopup != null && this.centerTipPopup.isPopupShowing()) {
            this.centerTipPopup.dismissPopup();
        }

        if (this.leftTipPopup != null && this.leftTipPopup.isPopupShowing()) {
            this.leftTipPopup.dismissPopup();
        }

        if (this.textTipPopup != null && this.textTipPopup.isPopupShowing()) {
            this.textTipPopup.dismissPopup();
        }

    }

    /**
     * When the view becomes visible, a primary popup currently holding the hint view is closed;
     * other content is left alone.
     */
    @Override
    public void onViewVisibilityChanged(boolean show) {
        if (show) {
            if (this.primaryTipPopup != null && this.primaryTipPopup.isPopupShowing() && this.primaryTipPopup.getPopupContentView() == this.hintView) {
                this.primaryTipPopup.dismissPopup();
            }

        }
    }

    /**
     * Acts only while a boss tip is active and a center popup exists; the flag is set before
     * dismissing so the dismiss listener sees it.
     */
    private void dismissCenterTipForKeyboard() {
        if (bossTipActive && centerTipPopup != null) {
            keyboardDismissed = true;
            centerTipPopup.dismissPopup();
        }

    }

    private void logInterceptedBossTips() {
        for (TipInfo tip : this.tipQueue) {
            if (tip.type == 15) {
                Logger.debug("lkz-boss", "在队列中，拦截");
                break;
            }
        }
    }

    /**
     * Does nothing when the boss team feature is off; opening the keyboard closes the boss tip,
     * closing it schedules the queue log.
     */
    public void onKeyboardStateChanged(boolean isOpen) {
        Logger.debug("lkz-boss", "onKeyboardStateChange==" + (isOpen ? "true" : "false"));
        if (!BossTeamHelper.isEnabled()) {
            return;
        }

        if (isOpen) {
            dismissCenterTipForKeyboard();
        } else {
            // Removing before posting debounces repeated close events into one run 500 ms after
            // the last.
            ThreadUtils.removeCallbacks(queueLogRunnable);
            ThreadUtils.postDelayed(queueLogRunnable, 500L);
        }
    }

    /**
     * Plain data holder filled by the sender; showTip may overwrite anchor for types 15 and 17.
     */
    public static class TipInfo {
        public int type;
        public String content;
        public View anchor;
        public int offsetX;
        /**
         * Milliseconds until message 1002 hides the tip; 0 or less means no automatic hide.
         */
        public long delayMs;
        /**
         * Passed to the popup's outside-dismiss setting by most builders.
         */
        public boolean outsideTouchable;
    }

    // 1001 shows the next queued tip, 1002 hides the current one.
    private static class TipHandler extends Handler {
        /**
         * Weak reference lets messages still in the queue avoid keeping a destroyed delegate
         * alive; a cleared reference makes them no-ops.
         */
        private WeakReference<RoomTipDelegate> ownerRef;

        public TipHandler(RoomTipDelegate owner) {
            this.ownerRef = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.ownerRef != null && this.ownerRef.get() != null) {
                RoomTipDelegate delegate = (RoomTipDelegate) this.ownerRef.get();
                // Any other message code is ignored.
                switch (msg.what) {
                    case 1001:
                        delegate.showNextQueuedTip();
                        break;
                    case 1002:
                        delegate.hideMainTip();
                }
            }

        }
    }
}
