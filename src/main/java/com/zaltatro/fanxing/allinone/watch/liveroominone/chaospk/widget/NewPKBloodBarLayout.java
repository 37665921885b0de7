/*
 * Drives a two-sided PK score bar in a live room. It keeps the two scores and turns them into a
 * left share for the progress view. It plays a "+diff" and "+percent" flash over the side that
 * gained, runs the match countdown with a pulse in its last ten seconds, and shows a finish button
 * in punish mode. After inflation, onFinishInflate binds the child views; callers then set the
 * mode, state, scores and timer, directly or through the alias methods at the end. A single
 * main-thread handler carries score refreshes and the delayed finish-button show, and reset()
 * drops every callback it holds along with the timer and all animators.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget.NewArtPKBloodProgressView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.helper.ChaosPkHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import java.util.LinkedList;

/**
 * Child view fields stay null until onFinishInflate binds them by id, which is why most methods
 * check views for null before using them.
 */
public class NewPKBloodBarLayout extends RelativeLayout {
    private Space leftSpace;
    private TextView leftDelta;
    private TextView leftPercent;
    private Space rightSpace;
    private TextView rightDelta;
    private TextView rightPercent;
    private LinearLayout leftBarLayout;
    private LinearLayout rightBarLayout;
    private TextView leftScoreText;
    private TextView rightScoreText;
    private TextView messageView;
    private TextView finishButton;
    private TextView countdownView;
    private Space countdownSpace;
    private RelativeLayout effectLayout;
    private ImageView leftBadge;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private LinearLayout centerBadge;
    private ImageView tipIcon;
    private TextView tipLabel;
    private TextView tipSubtitle;
    private NewArtPKBloodProgressView progressView;
    private LinkedList<ScoreEvent> pendingEvents;
    private CharSequence tipText;
    private String mode;
    /**
     * Stage sub-state; in "pk" mode the countdown is shown only for state 1 or 2, and the value is
     * read only when restartCountdown runs.
     */
    private int state;
    private boolean animating;
    private CountDownTimer countDownTimer;
    /**
     * Match length in ms; the timer counts down durationMillis minus elapsedMillis, and each tick
     * writes elapsedMillis back, so a later restart resumes from the last tick.
     */
    private long durationMillis;
    private long elapsedMillis;
    /**
     * The finish button is shown only when this, punishEnabled and "punish" mode are all true.
     */
    private boolean punishDelayed;
    private int tipType;
    private FinishListener finishListener;
    private boolean punishEnabled;
    private TimeListener timeListener;
    /**
     * Passed to the progress view and used to swap which side gets which percent text color.
     */
    private boolean mirrored;
    /**
     * Displayed scores; they only grow, except through a forced setScores or clear().
     */
    private long leftScore;
    private long rightScore;
    private AnimatorSet pulseAnimator;
    private AnimatorSet effectAnimator;
    /**
     * Pixel sizes converted once from dp in initSizes.
     */
    private int floatDistance;
    /**
     * One reusable runnable, created on first use, that reads the score fields when it runs, so
     * every queued post shows the latest values rather than those at post time.
     */
    private Runnable scoreUpdater;
    private int spacePadding;
    private int maxTextWidth;
    private int arrowOffset;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; reset() removes all of its
     * callbacks and messages, including the score refresh and the pending finish-button show.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shows the finish button and reports the show event; refreshPunishButton posts it with a 5 s
     * delay.
     */
    private Runnable punishShowRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops the shows that later calls posted, so the first one alone shows and reports.
            mainHandler.removeCallbacks(this);
            showViews(finishButton);
            StatisticsReporter.onEvent(getContext(), "fx_mobile_pk_end_punish_btn_show", MobileLiveStaticCache.getStatisticsExtra());
        }
    };

    /**
     * Chains to the three-argument constructor with no attributes and a default style of 0.
     */
    public NewPKBloodBarLayout(Context context) {
        this(context, null);
    }

    public NewPKBloodBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both full constructors create the event list and convert the fixed dp sizes; the view fields
     * are still null at this point.
     */
    public NewPKBloodBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pendingEvents = new LinkedList();
        initSizes(context);
    }

    public NewPKBloodBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        pendingEvents = new LinkedList();
        initSizes(context);
    }

    /**
     * Converts 6, 4, 24 and 65 dp to pixels through DisplayUtils, once per instance.
     */
    private void initSizes(Context context) {
        this.floatDistance = DisplayUtils.dp2px(getContext(), 6.0F);
        this.spacePadding = DisplayUtils.dp2px(getContext(), 4.0F);
        this.maxTextWidth = DisplayUtils.dp2px(getContext(), 24.0F);
        this.arrowOffset = DisplayUtils.dp2px(getContext(), 65.0F);
    }

    /**
     * Binds every child view by id and builds the countdown pulse once, so later calls only start
     * or end that same animator set.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.leftSpace = ((Space) findViewById(ResourceIds.IdRes.pk_left_space));
        this.rightSpace = ((Space) findViewById(ResourceIds.IdRes.pk_right_space));
        this.leftDelta = ((TextView) findViewById(ResourceIds.IdRes.pk_left_delta));
        this.leftScoreText = ((TextView) findViewById(ResourceIds.IdRes.pk_left_score));
        this.rightDelta = ((TextView) findViewById(ResourceIds.IdRes.pk_right_delta));
        this.rightScoreText = ((TextView) findViewById(ResourceIds.IdRes.pk_right_score));
        this.leftPercent = ((TextView) findViewById(ResourceIds.IdRes.pk_left_percent));
        this.rightPercent = ((TextView) findViewById(ResourceIds.IdRes.pk_right_percent));
        this.messageView = ((TextView) findViewById(ResourceIds.IdRes.pk_message));
        this.finishButton = ((TextView) findViewById(ResourceIds.IdRes.pk_finish_button));
        this.countdownSpace = ((Space) findViewById(ResourceIds.IdRes.pk_countdown_space));
        this.effectLayout = ((RelativeLayout) findViewById(ResourceIds.IdRes.pk_effect_layout));
        this.leftBadge = ((ImageView) findViewById(ResourceIds.IdRes.pk_effect_left_badge));
        this.leftArrow = ((ImageView) findViewById(ResourceIds.IdRes.pk_effect_left_arrow));
        this.rightArrow = ((ImageView) findViewById(ResourceIds.IdRes.pk_effect_right_arrow));
        this.tipIcon = ((ImageView) findViewById(ResourceIds.IdRes.pk_tip_icon));
        this.tipLabel = ((TextView) findViewById(ResourceIds.IdRes.pk_tip_label));
        this.tipSubtitle = ((TextView) findViewById(ResourceIds.IdRes.pk_tip_subtitle));
        this.countdownView = ((TextView) findViewById(ResourceIds.IdRes.pk_countdown));
        this.centerBadge = ((LinearLayout) findViewById(ResourceIds.IdRes.pk_effect_center));
        this.progressView = ((NewArtPKBloodProgressView) findViewById(ResourceIds.IdRes.pk_progress));
        this.leftBarLayout = ((LinearLayout) findViewById(ResourceIds.IdRes.pk_left_bar));
        this.rightBarLayout = ((LinearLayout) findViewById(ResourceIds.IdRes.pk_right_bar));

        // A click is reported first; the listener is called only if one has been set.
        this.finishButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                StatisticsReporter.onEvent(getContext(), "fx_pk_finish_click");
                if (finishListener != null) {
                    finishListener.onFinishClick();
                }
            }
        });
        // Scales the countdown text 1 to 2 to 1 on both axes over 600 ms.
        ObjectAnimator pulseX = ObjectAnimator.ofFloat(countdownView, View.SCALE_X, new float[]{1.0F, 2.0F, 1.0F}).setDuration(600L);
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(countdownView, View.SCALE_Y, new float[]{1.0F, 2.0F, 1.0F}).setDuration(600L);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.play(pulseX).with(pulseY);
        // Cancel is routed to the end handler, so a pulse cut short by end() or cancel() always
        // leaves the text at scale 1.
        pulseAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (countdownView != null) {
                    countdownView.setScaleX(1.0F);
                    countdownView.setScaleY(1.0F);
                }
            }
        });
    }

    /**
     * With force the scores are replaced; otherwise each side keeps the larger value, e.g. a
     * stored 120 and an incoming 100 keep 120. The view refresh is posted with no delay.
     */
    public void setScores(long left, long right, boolean force) {
        if (force) {
            leftScore = left;
            rightScore = right;
        } else {
            leftScore = Math.max(left, leftScore);
            rightScore = Math.max(right, rightScore);
        }
        postScoreUpdate(0);
    }

    /**
     * The queued runnable sets the ratio to the left share of the total, e.g. 300 and 100 give
     * 0.75; with both at zero it falls back to an even 0.5.
     */
    private void postScoreUpdate(int delay) {
        if (scoreUpdater == null) {
            scoreUpdater = new Runnable() {
                public void run() {
                    long total = leftScore + rightScore;
                    if (total > 0L) {
                        progressView.setRatio(leftScore * 1.0F / total);
                    } else {
                        progressView.setRatio(0.5F);
                    }
                    leftScoreText.setText(String.valueOf(leftScore));
                    rightScoreText.setText(String.valueOf(rightScore));
                    // Smaller text once a score reaches ten digits
                    leftScoreText.setTextSize(1, leftScore >= 1000000000L ? 9.0F : 10.0F);
                    rightScoreText.setTextSize(1, rightScore >= 1000000000L ? 9.0F : 10.0F);
                }
            };
        }
        if (mainHandler != null) {
            mainHandler.postDelayed(scoreUpdater, delay);
        }
    }

    /**
     * Same left-share rule as the posted refresh, but applied at once through updateRatio; used
     * after each score event.
     */
    private void updateProgress() {
        if ((leftScore + rightScore) > 0L) {
            progressView.updateRatio(leftScore * 1.0F / (leftScore + rightScore));
        } else {
            progressView.updateRatio(0.5F);
        }
    }

    /**
     * Raises only the named side to total, never lowering it, and updates both score texts at
     * once. Events with no positive diff, or outside "pk" mode, stop there. likeAdd becomes the
     * event percent only when likeAdded is set, and animate becomes the flag that animates the
     * ratio.
     */
    public void pushScoreEvent(long diff, long total, boolean isLeft, boolean animate, boolean likeAdded, int likeAdd, String tip) {
        if (isLeft) {
            leftScore = Math.max(leftScore, total);
        } else {
            rightScore = Math.max(rightScore, total);
        }
        leftScoreText.setText(String.valueOf(leftScore));
        rightScoreText.setText(String.valueOf(rightScore));
        if ((diff <= 0L) || (!isPkMode())) {
            return;
        }
        ScoreEvent event = new ScoreEvent(diff, total, isLeft, likeAdded ? likeAdd : 0, tip, animate);
        showEvent(event);
    }

    /**
     * Hides the gaining side's percent label, optionally animates the ratio toward the gaining
     * side, then sets the ratio directly. The flash is played only when the event carries no
     * message.
     */
    private void showEvent(ScoreEvent event) {
        animating = true;
        if (leftPercent != null) {
            if (event.isLeft) {
                leftPercent.setVisibility(View.INVISIBLE);
            } else {
                rightPercent.setVisibility(View.INVISIBLE);
            }
        }
        if (event.refreshProgress) {
            updateProgressAnimated(event.isLeft);
        }
        updateProgress();
        if (TextUtils.isEmpty(event.message)) {
            showScoreChange(event.isLeft, event.amount, event.percent);
        }
    }

    /**
     * Animates to the left share of the current sum, passing which side gained.
     */
    private void updateProgressAnimated(boolean isLeft) {
        NewArtPKBloodProgressView progress = progressView;
        if (progress != null) {
            long total = leftScore + rightScore;
            progress.animateRatio((leftScore * 1.0F / total), isLeft);
        }
    }

    /**
     * Stores both values and restarts the timer, e.g. a total of 300000 with 120000 elapsed counts
     * down from 180000.
     */
    public void setCountdown(long totalMillis, long elapsedMillis) {
        this.durationMillis = totalMillis;
        this.elapsedMillis = elapsedMillis;
        restartCountdown();
    }

    /**
     * Any running timer is cancelled first, so only one ever ticks. When nothing remains, e.g. a
     * duration of 0 after clear(), the text shows 0 and no timer is started.
     */
    private void restartCountdown() {
        if (countdownView != null) {
            countdownView.setVisibility(isCountdownVisible() ? View.VISIBLE : View.GONE);
        }
        if (countdownSpace != null) {
            countdownSpace.setVisibility(isCountdownVisible() ? View.VISIBLE : View.GONE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long remaining = durationMillis - elapsedMillis;
        if (elapsedMillis >= durationMillis) {
            updateCountdownText(0L);
            return;
        }
        updateCountdownText(remaining);
        // Ticks every second; each tick turns remaining time back into elapsed time, e.g. a
        // duration of 300000 with 179000 left gives 121000.
        countDownTimer = new CountDownTimer(remaining, 1000L) {
            public void onTick(long millisUntilFinished) {
                elapsedMillis = durationMillis - millisUntilFinished;
                updateChaosProgress(elapsedMillis);
                updateCountdownText(millisUntilFinished);
            }

            public void onFinish() {
                updateChaosProgress(durationMillis);
                updateCountdownText(0L);
            }
        };
        countDownTimer.start();
    }

    /**
     * Copies the elapsed ms into the shared ChaosPkInfo as an int; it is skipped when no info is
     * set.
     */
    private void updateChaosProgress(long time) {
        ChaosPkInfo info = LiveRoomConfig.getChaosPkInfo();
        if (info != null) {
            info.progress = ((int) time);
        }
    }

    /**
     * The countdown text is updated only when the formatter returns non-null. Seconds use integer
     * division, so 9999 ms counts as 9. The time listener is told on every call, including the
     * final 0.
     */
    private void updateCountdownText(long millis) {
        String text = ChaosPkHelper.formatCountdown(millis);
        if ((countdownView != null) && (text != null)) {
            long seconds = millis / 1000L;
            countdownView.setText(text);
            // Any running pulse is ended first, so each tick starts a fresh one; pulses run only
            // from 10 down to 1 second and only in "pk" mode.
            if (pulseAnimator != null) {
                if (pulseAnimator.isRunning()) {
                    pulseAnimator.end();
                }
                if ((seconds <= 10L) && (seconds > 0L) && (isPkMode())) {
                    pulseAnimator.start();
                }
            }
        }
        if (timeListener != null) {
            timeListener.onTick2(millis);
        }
    }

    /**
     * Changing the mode also updates the progress view's pk flag and the finish-button rule.
     */
    public void setMode(String mode) {
        this.mode = mode;
        refreshPunishButton();
    }

    /**
     * Does not refresh the countdown visibility; the new state applies at the next
     * restartCountdown.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The finish button is shown only in "punish" mode with punish enabled and delayed, and then 5
     * s later. Every other combination hides it and removes a pending show, as does reset().
     */
    private void refreshPunishButton() {
        // The progress view's pk flag follows the mode on every refresh.
        if (progressView != null) {
            progressView.setPkMode(isPkMode());
        }
        if ((isPunishMode()) && (punishEnabled)) {
            if (punishDelayed) {
                if ((finishButton != null) && (finishButton.getVisibility() != View.VISIBLE)) {
                    // Posted only while the button is not yet visible. Calls made before it
                    // appears each post another show; the first to run drops the others.
                    mainHandler.postDelayed(punishShowRunnable, 5000L);
                }
            } else {
                mainHandler.removeCallbacks(punishShowRunnable);
                hideViews(new View[]{finishButton});
            }
        } else {
            mainHandler.removeCallbacks(punishShowRunnable);
            hideViews(new View[]{finishButton});
        }
    }

    public void setChaosType(int type) {
        tipType = type;
    }

    /**
     * Null becomes an empty string. The text is stored, then passed through
     * ChaosPkHelper.ellipsize with 24 before it is shown.
     */
    public void setTipText(CharSequence text) {
        if (text == null) {
            text = "";
        }
        tipText = text;
        if (messageView != null) {
            messageView.setText(ChaosPkHelper.ellipsize(text.toString(), 24));
        }
    }

    /**
     * Needs all three tip views; if any is missing nothing changes. Six fixed texts map to cached
     * drawables. A match shows the icon and hides the label; any other text, null included, is
     * shown as the label instead. A null or empty title hides the subtitle.
     */
    public void setTip(String text, String title) {
        if ((tipIcon == null) || (tipLabel == null) || (tipSubtitle == null)) {
            return;
        }
        Drawable icon = null;
        if (TextUtils.equals(text, "争夺攻击权")) {
            icon = DrawableCache.getInstance(getContext()).getDrawable("fa_tip_fight_for_right");
        } else if (TextUtils.equals(text, "我方获得攻击权")) {
            icon = DrawableCache.getInstance(getContext()).getDrawable("fa_tip_attack_power");
        } else if (TextUtils.equals(text, "对方获得攻击权")) {
            icon = DrawableCache.getInstance(getContext()).getDrawable("fa_tip_defend_power");
        } else if (TextUtils.equals(text, "我方攻击中")) {
            icon = DrawableCache.getInstance(getContext()).getDrawable("fa_tip_attack");
        } else if (TextUtils.equals(text, "对方攻击中")) {
            icon = DrawableCache.getInstance(getContext()).getDrawable("fa_tip_defend");
        } else if (TextUtils.equals(text, "惩罚中")) {
            icon = DrawableCache.getInstance(getContext()).getDrawable("fa_tip_punish");
        }
        if (icon != null) {
            tipIcon.setImageDrawable(icon);
            tipIcon.setVisibility(View.VISIBLE);
            tipLabel.setVisibility(View.GONE);
        } else {
            tipLabel.setText(text);
            tipLabel.setVisibility(View.VISIBLE);
            tipIcon.setVisibility(View.GONE);
        }
        if (title == null) {
            title = "";
        }
        if (title.length() == 0) {
            tipSubtitle.setVisibility(View.GONE);
        } else {
            tipSubtitle.setText(title);
            tipSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays only when the effect layout exists and a ChaosPkInfo is set; the start poses are reset
     * each time so the animation replays from the beginning.
     */
    public void showEffect() {
        if ((effectLayout == null) || (LiveRoomConfig.getChaosPkInfo() == null)) {
            return;
        }
        resetEffectViews();
        startEffectAnimation();
    }

    /**
     * Start poses: the left badge is transparent and flattened on x, each arrow is pushed outward
     * by arrowOffset, and the center badge is transparent at double size.
     */
    private void resetEffectViews() {
        leftBadge.setAlpha(0.0F);
        leftBadge.setScaleX(0.0F);
        leftArrow.setAlpha(0.0F);
        leftArrow.setTranslationX(-arrowOffset);
        rightArrow.setAlpha(0.0F);
        rightArrow.setTranslationX(arrowOffset);
        centerBadge.setAlpha(0.0F);
        centerBadge.setScaleX(2.0F);
        centerBadge.setScaleY(2.0F);
    }

    /**
     * Built on the first call. Each animator copies its start value from the view at that moment,
     * which resetEffectViews has just set. Arrows fade in over 300 ms while sliding inward by
     * arrowOffset over 800 ms. The center badge waits 500 ms, then fades in and shrinks from 2 to
     * 1 with overshoot.
     */
    private void startEffectAnimation() {
        if (effectLayout == null) {
            return;
        }
        if (effectAnimator == null) {
            AccelerateDecelerateInterpolator accel = new AccelerateDecelerateInterpolator();
            OvershootInterpolator overshoot = new OvershootInterpolator();
            ObjectAnimator la = ObjectAnimator.ofFloat(leftBadge, View.ALPHA, new float[]{0.0F, 1.0F})
                    .setDuration(500L);
            la.setInterpolator(accel);
            ObjectAnimator lb1 = ObjectAnimator.ofFloat(leftBadge, View.SCALE_X,
                    new float[]{leftBadge.getScaleX(), 1.0F}).setDuration(500L);
            lb1.setInterpolator(accel);
            ObjectAnimator ra = ObjectAnimator.ofFloat(rightArrow, View.ALPHA, new float[]{0.0F, 1.0F})
                    .setDuration(300L);
            ra.setInterpolator(accel);
            ObjectAnimator rb = ObjectAnimator.ofFloat(rightArrow, View.TRANSLATION_X,
                    new float[]{rightArrow.getTranslationX(), rightArrow.getTranslationX() - arrowOffset})
                    .setDuration(800L);
            rb.setInterpolator(accel);
            ObjectAnimator laArr = ObjectAnimator.ofFloat(leftArrow, View.ALPHA, new float[]{0.0F, 1.0F})
                    .setDuration(300L);
            laArr.setInterpolator(accel);
            ObjectAnimator lbArr = ObjectAnimator.ofFloat(leftArrow, View.TRANSLATION_X,
                    new float[]{leftArrow.getTranslationX(), leftArrow.getTranslationX() + arrowOffset})
                    .setDuration(800L);
            lbArr.setInterpolator(accel);
            ObjectAnimator ca = ObjectAnimator.ofFloat(centerBadge, View.ALPHA, new float[]{0.0F, 1.0F})
                    .setDuration(300L);
            ca.setStartDelay(500L);
            ca.setInterpolator(accel);
            ObjectAnimator cs1 = ObjectAnimator.ofFloat(centerBadge, View.SCALE_X,
                    new float[]{centerBadge.getScaleX(), 1.0F}).setDuration(300L);
            cs1.setStartDelay(500L);
            cs1.setInterpolator(overshoot);
            ObjectAnimator cs2 = ObjectAnimator.ofFloat(centerBadge, View.SCALE_Y,
                    new float[]{centerBadge.getScaleY(), 1.0F}).setDuration(300L);
            cs2.setStartDelay(500L);
            cs2.setInterpolator(overshoot);
            effectAnimator = new AnimatorSet();
            effectAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            effectAnimator.playTogether(new Animator[]{la, lb1, ra, rb, laArr, lbArr, ca, cs1, cs2});
        }
        effectLayout.setVisibility(View.VISIBLE);
        // Ending a running set before starting it again makes a repeated call restart the
        // sequence.
        if (effectAnimator.isRunning()) {
            effectAnimator.end();
        }
        effectAnimator.start();
    }

    /**
     * Hides the effect layout. Only a running animator is ended and dropped, so the next
     * showEffect then builds a new one.
     */
    public void hideEffect() {
        if (effectLayout == null) {
            return;
        }
        effectLayout.setVisibility(View.GONE);
        if ((effectAnimator != null) && (effectAnimator.isRunning())) {
            effectAnimator.end();
            effectAnimator = null;
        }
    }

    public void setMirrored(boolean mirror) {
        mirrored = mirror;
        if (progressView != null) {
            progressView.setMirrored(mirror);
        }
    }

    /**
     * Stops the pulse, the timer, every handler callback, the progress view, queued events and
     * both flash sets, then hides the effect. Scores, mode and timer values are kept; clear()
     * resets those.
     */
    public void reset() {
        if ((pulseAnimator != null) && (pulseAnimator.isRunning())) {
            pulseAnimator.cancel();
        }
        cancelCountdown();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (progressView != null) {
            progressView.stop();
        }
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
        animating = false;
        cancelAnimators();
        hideEffect();
    }

    /**
     * Nulling the timer marks that no countdown is running.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setTimeListener(TimeListener listener) {
        timeListener = listener;
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setPunishDelayed(boolean delayed) {
        punishDelayed = delayed;
    }

    public void setPunishEnabled(boolean enabled) {
        punishEnabled = enabled;
    }

    /**
     * Zeroes the data fields and resets the progress view, but changes no visibility or timer; a
     * later restartCountdown then shows 0, since the duration is 0.
     */
    public void clear() {
        durationMillis = 0L;
        elapsedMillis = 0L;
        mode = null;
        tipText = "";
        leftScore = 0L;
        rightScore = 0L;
        tipType = 0;
        if (progressView != null) {
            progressView.reset();
        }
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
    }

    /**
     * Updated on each countdown tick; it keeps its last value after the timer is cancelled.
     */
    public long getElapsedMillis() {
        return elapsedMillis;
    }

    /**
     * Hides the button directly; unlike refreshPunishButton, it leaves any posted show in the
     * handler queue.
     */
    public void hideFinishButton() {
        if (finishButton != null) {
            finishButton.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        refreshPunishButton();
    }

    /**
     * Null-safe check for "punish" mode.
     */
    private boolean isPunishMode() {
        return mode != null ? TextUtils.equals(mode, "punish") : false;
    }

    /**
     * Null-safe check for "pk" mode.
     */
    private boolean isPkMode() {
        return mode != null ? TextUtils.equals(mode, "pk") : false;
    }

    /**
     * E.g. "pk" with state 1 is visible and "pk" with state 0 is hidden; "punish" is visible in
     * any state; a null mode is hidden.
     */
    private boolean isCountdownVisible() {
        return mode != null ? ((TextUtils.equals(mode, "pk")) && ((state == 1) || (state == 2)))
                || (TextUtils.equals(mode, "punish")) : false;
    }

    /**
     * Skips null views and only changes views that are not already visible.
     */
    private void showViews(View... views) {
        for (View view : views) {
            if ((view != null) && (view.getVisibility() != View.VISIBLE)) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skips null views and only changes views that are not already gone.
     */
    private void hideViews(View... views) {
        for (View view : views) {
            if ((view != null) && (view.getVisibility() != View.GONE)) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops on a non-positive diff or a missing label. A non-positive percent hides the percent
     * label but still sets its text. The first color goes to the left side when mirrored and to
     * the right side when not. The flash plays over that side's bar.
     */
    public void showScoreChange(boolean isLeft, long diff, int percent) {
        TextView delta = isLeft ? leftDelta : rightDelta;
        if ((diff <= 0L) || (delta == null)) {
            return;
        }
        delta.setText("+" + diff);
        delta.setVisibility(View.VISIBLE);
        TextView per = isLeft ? leftPercent : rightPercent;
        per.setVisibility(percent <= 0 ? View.GONE : View.VISIBLE);
        per.setText("+" + percent + "%");
        per.setTextColor((mirrored && isLeft) || ((!mirrored) && (!isLeft)) ? -53675 : -13202177);
        animateScoreFlash(isLeft ? leftBarLayout : rightBarLayout, delta, per, isLeft);
    }

    /**
     * Stops if any view is null; otherwise the flash is posted to this view's queue instead of
     * being played at once.
     */
    public void animateScoreFlash(final View bar, final View delta, final View percent, final boolean isLeft) {
        if ((bar == null) || (delta == null) || (percent == null)) {
            return;
        }
        post(new Runnable() {
            public void run() {
                playScoreFlash(bar, delta, percent, isLeft);
            }
        });
    }

    /**
     * Each bar keeps one flash set in its tag and reuses it across calls.
     */
    private void playScoreFlash(final View bar, final View delta, final View percent, final boolean isLeft) {
        delta.setTranslationY(0.0F);
        AnimatorSet set = (AnimatorSet) bar.getTag();
        if (set == null) {
            // Pop in, hold for 300 ms, then fade out while floating up
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(bar, View.ALPHA, new float[]{0.0F, 1.0F})
                    .setDuration(100L);
            fadeIn.addListener(new AnimatorUtils.AnimatorEndAdapter() {
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // While popping in, the side space widens by half of 17% of the bar's measured
                    // width.
                    updateSpaceWidth(isLeft, 0.17F);
                    bar.setVisibility(View.VISIBLE);
                }
            });
            ObjectAnimator scaleInX = ObjectAnimator.ofFloat(bar, View.SCALE_X, new float[]{0.2F, 1.17F})
                    .setDuration(100L);
            ObjectAnimator scaleInY = ObjectAnimator.ofFloat(bar, View.SCALE_Y, new float[]{0.2F, 1.17F})
                    .setDuration(100L);
            ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(bar, View.SCALE_X, new float[]{1.2F, 1.05F})
                    .setDuration(200L);
            ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(bar, View.SCALE_Y, new float[]{1.2F, 1.05F})
                    .setDuration(200L);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(bar, View.ALPHA, new float[]{1.0F, 0.0F})
                    .setDuration(200L);
            ObjectAnimator floatUp = ObjectAnimator.ofFloat(bar, View.TRANSLATION_Y, new float[]{0.0F, -floatDistance})
                    .setDuration(200L);
            AnimatorSet outSet = new AnimatorSet();
            outSet.playTogether(new Animator[]{scaleOutX, scaleOutY, fadeOut, floatUp});
            AnimatorSet inSet = new AnimatorSet();
            inSet.playTogether(new Animator[]{fadeIn, scaleInX, scaleInY});
            set = new AnimatorSet();
            set.play(outSet).after(300L).after(inSet);
            set.setInterpolator(new LinearInterpolator());
            bar.setTag(set);
        }
        final AnimatorSet flashSet = set;
        // Visibilities are read before the bar is hidden, so the start handler can restore the
        // labels as they were set.
        final int deltaVisibility = delta.getVisibility();
        final int percentVisibility = percent.getVisibility();
        if (flashSet.isRunning()) {
            flashSet.cancel();
        }
        // Old listeners are removed so that only the handler for this call fires on start, end or
        // cancel.
        flashSet.removeAllListeners();
        bar.setVisibility(View.INVISIBLE);
        flashSet.addListener(new AnimatorUtils.AnimatorEndAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                delta.setVisibility(deltaVisibility);
                percent.setVisibility(percentVisibility);
            }

            // The end handler reuses the cancel handler, so both paths hide the labels, shrink the
            // space back to padding and leave the bar visible.
            public void onAnimationEnd(Animator animation) {
                onAnimationCancel(animation);
                updateSpaceWidth(isLeft, 0.0F);
                bar.setVisibility(View.VISIBLE);
            }

            public void onAnimationCancel(Animator animation) {
                delta.setVisibility(View.GONE);
                percent.setVisibility(View.GONE);
                updateSpaceWidth(isLeft, 0.0F);
                bar.setVisibility(View.VISIBLE);
            }
        });
        bar.setTranslationY(0.0F);
        flashSet.start();
    }

    /**
     * Width is the bar's measured width times ratio over 2, plus padding, e.g. a 200 px bar at
     * 0.17 gives 17 px plus padding; a ratio of 0 leaves just the padding.
     */
    private void updateSpaceWidth(boolean isLeft, float ratio) {
        Space space = isLeft ? leftSpace : rightSpace;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) space.getLayoutParams();
        params.width = (((int) ((isLeft ? leftBarLayout : rightBarLayout).getMeasuredWidth() * ratio / 2.0F) + this.spacePadding));
        space.setLayoutParams(params);
    }

    /**
     * Cancelling the tagged flash sets runs their cancel handlers, which hide the labels and
     * restore the bar.
     */
    private void cancelAnimators() {
        if ((leftBarLayout != null) && (leftBarLayout.getTag() != null)) {
            ((AnimatorSet) leftBarLayout.getTag()).cancel();
        }
        if ((rightBarLayout != null) && (rightBarLayout.getTag() != null)) {
            ((AnimatorSet) rightBarLayout.getTag()).cancel();
        }
    }

    /**
     * Only the flash sets are cancelled here; the timer, pulse and handler callbacks are stopped
     * by reset().
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }

    // The names that NewPKBloodBarDelegate calls the bar's jobs by.

    public void setVotes(long left, long right, boolean force) {
        // Same max-or-force rule as setScores.
        setScores(left, right, force);
    }

    public void showVotes(long diff, long total, boolean isLeft, boolean animate, boolean likeAdded, int likeAdd, String tip) {
        // Same rules as pushScoreEvent.
        pushScoreEvent(diff, total, isLeft, animate, likeAdded, likeAdd, tip);
    }

    public void setTopic(CharSequence text) {
        setTipText(text);
    }

    public void setAttackAndStatusText(String text, String title) {
        setTip(text, title);
    }

    public void setResult(int type) {
        setChaosType(type);
    }

    public void setShowPunishAction(boolean delayed) {
        setPunishDelayed(delayed);
    }

    /**
     * The stage string is the mode; "pk" and "punish" are the values the view checks.
     */
    public void setStage(String stage) {
        setMode(stage);
    }

    /**
     * Stored only; applies at the next countdown restart.
     */
    public void setStat(int stat) {
        setState(stat);
    }

    public void setMaster(boolean master) {
        // Sets mirroring for the progress view and the percent colors.
        setMirrored(master);
    }

    /** Sets the countdown and starts it (see setCountdown). */
    public void setTimer(long totalMillis, long elapsedMillis) {
        setCountdown(totalMillis, elapsedMillis);
    }

    /** Starts the countdown again from the duration and progress that it holds. */
    public void startTimer() {
        restartCountdown();
    }

    /** The stage has changed: the finish button follows the mode. */
    public void onStageUpdated() {
        refresh();
    }

    /**
     * Elapsed ms of the countdown, not a ratio.
     */
    public long getProgress() {
        return getElapsedMillis();
    }

    public void onHidden() {
        hideEffect();
    }

    /**
     * Only clears data; timers, handler callbacks and animators are left to reset().
     */
    public void release() {
        clear();
    }

    /**
     * Called after the finish click has been reported.
     */
    public interface FinishListener {
        void onFinishClick();
    }

    /**
     * updateCountdownText calls onTick2 with the remaining ms on every countdown update, including
     * the final 0 and a restart with nothing left.
     */
    public interface TimeListener {
        void onTick2(long remaining);

        /** The remaining milliseconds, as onTick2 gives them. */
        void onTick(long remaining);
    }

    /**
     * One score gain. refreshProgress comes from the animate flag, and a non-empty message
     * suppresses the flash.
     */
    private static class ScoreEvent {
        public long amount;
        public long total;
        public boolean isLeft;
        public int percent;
        public String message;
        public boolean refreshProgress = false;

        public ScoreEvent(long amount, long total, boolean isLeft, int percent, String message, boolean refreshProgress) {
            this.amount = amount;
            this.total = total;
            this.isLeft = isLeft;
            this.percent = percent;
            this.message = message;
            this.refreshProgress = refreshProgress;
        }
    }
}
