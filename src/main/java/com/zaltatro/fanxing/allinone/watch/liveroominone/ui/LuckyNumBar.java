/*
 * Drives two live-room overlays from socket messages: a clan PK quick-vote countdown and a
 * lucky-number bar. The countdown has a 3-2-1 number animation before the vote starts, then a
 * per-second text countdown with a bubble slide that repeats. The lucky-number bar slides up when
 * the current user's number arrives and hides itself 3.6 seconds after the last one. onError
 * routes socket commands to handleClanPkMsg or handleLuckyNumMsg, which update shared fields
 * (remainingSeconds, totalSeconds, finished, started, delayScheduled, voteText) and post
 * what-codes 1, 2 and 3 to a MessageHandler whose loops reschedule themselves. onViewCreated has
 * to run before any message arrives, because it creates the handler, the pixel sizes and the view
 * references.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParamsCompat;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.KingTeamShowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ClanPkQuickMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LuckyNumInfoMsg;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @Description: 幸运数Bar
 */
public class LuckyNumBar extends BaseRoomDelegate implements View.OnClickListener, ErrorListener {
    /**
     * Each is built on first use and reused; together they slide luckyBar between 50dp below its
     * resting place and 0.
     */
    private ObjectAnimator barShowAnimator;
    private ObjectAnimator barHideAnimator;
    /**
     * 数字图片添加动画
     */
    private AnimatorSet addNumberAnimatorSet;
    /**
     * 数字图片X轴缩放动画
     */
    private ObjectAnimator rotationXAnimator;
    /**
     * 数字图片Y轴缩放动画
     */
    private ObjectAnimator rotationYAnimator;
    /**
     * 气泡滑动动画
     */
    private ObjectAnimator bubbleAnimator;
    /**
     * 气泡起始偏移距离
     */
    int slideDistance;
    /**
     * 倒计时秒表
     */
    private TextView countdownText;
    /**
     * 数字图片
     */
    private ImageView numberImage;
    /**
     * 幸运数包裹
     */
    private View barGroup;
    /**
     * 幸运数Bar
     */
    private View luckyBar;
    /**
     * 幸运数文字
     */
    private TextView numberText;
    /**
     * 倒计时气泡
     */
    private ImageView bubbleImage;
    /**
     * 投票是否已结束
     */
    private boolean finished;
    /**
     * 是否已经开始倒计时
     */
    private boolean started;
    /**
     * 总投票秒数
     */
    private int totalSeconds;
    /**
     * 剩余秒数
     */
    private int remainingSeconds;
    /**
     * 投票数显示文本
     */
    private String voteText = "0";
    /**
     * Created in initDimens and shared by three message loops: what 1 is the per-second text tick,
     * what 2 is the pre-start number countdown and what 3 is the bubble replay. It also carries
     * hideRunnable.
     */
    private Handler timerHandler;
    /**
     * Filled in bindViews with keys 1 to 3 only; showNumber looks up the current pre-start count
     * here.
     */
    private HashMap<Integer, Integer> numberImageResIds = new HashMap<>();
    /**
     * When false, case 1 of MessageHandler keeps counting down but neither makes countdownText
     * visible nor posts KingTeamShowEvent(true).
     */
    private boolean countdownVisible = true;
    /**
     * Posted by showLuckyNum 3600 ms after each lucky number; it is removed and posted again on
     * every new number, so the bar hides only after a quiet 3.6 seconds.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideLuckyBar();
        }
    };
    /**
     * Chooses expandedTopMargin in bindViews and seeds originalClipChildren in the constructor.
     */
    private boolean fullScreen;
    /**
     * Saved value that both bar animations restore when they end, after forcing clipping on mView
     * while they run.
     */
    private boolean originalClipChildren;
    /**
     * Set once a what=2 number countdown has been queued, so repeated quick messages before the
     * start do not queue a second chain; only the vote-ended branch clears it.
     */
    private boolean delayScheduled;

    public LuckyNumBar(Activity activity, MediaManager mediaManager, boolean fullScreen) {
        super(activity, mediaManager);
        this.fullScreen = fullScreen;
        // Placeholder until onViewCreated can read the real clipping flag from mView.
        originalClipChildren = !fullScreen;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Has to precede bindViews, which reads expandedTopMargin and defaultTopMargin to place
        // countdownText.
        initDimens();
        bindViews(rootView);
        // getClipChildren exists only from API 18, so on older devices the constructor's default
        // stays.
        if (mView instanceof ViewGroup && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            originalClipChildren = ((ViewGroup) mView).getClipChildren();
        }
    }

    private void initDimens() {
        // The no-argument Handler constructor binds to the calling thread's looper, so this must
        // run on the main thread for the view updates in handleMessage.
        timerHandler = new MessageHandler(this);
        //气泡起始偏移距离
        slideDistance = DisplayUtils.dip2px(getContext(), 5f);
        //默认顶部距离
        defaultTopMargin = DisplayUtils.dip2px(getContext(), 20f);
        //全屏顶部距离
        expandedTopMargin = DisplayUtils.dip2px(getContext(), 82f);
        //气泡滑动终点
        slideWidth = DisplayUtils.dip2px(getContext(), 150f);
    }

    public void bindViews(View rootView) {
        countdownText = (TextView) rootView.findViewById(R.id.countdown_text);
        numberImage = (ImageView) rootView.findViewById(R.id.number_image);
        numberText = (TextView) rootView.findViewById(R.id.number_text);
        luckyBar = rootView.findViewById(R.id.lucky_bar);
        barGroup = rootView.findViewById(R.id.bar_group);
        bubbleImage = (ImageView) rootView.findViewById(R.id.bubble_image);
        numberImageResIds.put(1, R.drawable.number_1);
        numberImageResIds.put(2, R.drawable.number_2);
        numberImageResIds.put(3, R.drawable.number_3);
        if (luckyBar != null) {
            luckyBar.setOnClickListener(this);
        }
        // Full screen uses the 82dp margin; otherwise the 20dp margin is applied only when
        // LiveRoomInfo does not report a fixed top margin.
        if (fullScreen) {
            setTopMargin(expandedTopMargin);
        } else {
            if (!LiveRoomInfo.isTopMarginFixed()) {
                setTopMargin(defaultTopMargin);
            }
        }
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so countdownText must sit inside a RelativeLayout.
     */
    private void setTopMargin(int px) {
        if (countdownText != null) {
            RelativeLayout.LayoutParams countdownLp = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
            countdownLp.topMargin = px;
            countdownText.setLayoutParams(countdownLp);
        }
    }

    public void onViewInitFinish() {

    }

    /**
     * Dispatches on the socket command code: 302607 carries the clan PK quick-vote state and
     * 400101 a lucky number; other codes and null events are ignored.
     */
    @Override
    public void onError(SocketMessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCmd()) {
            case 302607:
                //快速消息，根据投票情况更新倒计时
                handleClanPkMsg(event.content);
                break;
            case 400101:
                handleLuckyNumMsg(event.content);
                break;
        }
    }

    /**
     * Times are in seconds (delays are multiplied by 1000), and the message is sorted into one of
     * four windows by nowTime: more than 3 s before start, within 3 s of start, at or after end,
     * or during voting.
     */
    private void handleClanPkMsg(Object content) {
        if (!FeatureConfig.isClanPkQuickEnabled()) {
            return;
        }
        if (!(content instanceof ClanPkQuickMsg)) {
            return;
        }
        try {
            ClanPkQuickMsg message = (ClanPkQuickMsg) content;
            totalSeconds = (int) (message.getAppointEndTime() - message.getAppointStartTime());
            Logger.debug(message.toString());
            // Example: start 100, end 160, now 90. 90 < 97, so resetState zeroes the fields,
            // including the totalSeconds just computed. A later message inside the last three
            // seconds or the voting window sets the countdown seconds again.
            if (message.getNowTime() < message.getAppointStartTime() - 3) {
                //还没到开始前3秒，延迟到开始前3秒再开始数字倒计时
                resetState();
                if (!delayScheduled) {
                    // Drops any queued number countdown before queuing the new one.
                    timerHandler.removeMessages(2);
                    // With start 100 and now 90, delay is 7, so the what=2 message with count 3
                    // fires after 7000 ms and shows 3, 2, 1 at roughly 97, 98 and 99.
                    int delay = (int) (message.getAppointStartTime() - message.getNowTime() - 3);
                    Logger.debug("delay is " + delay);
                    Message msg = Message.obtain();
                    msg.obj = 3;
                    msg.what = 2;
                    timerHandler.sendMessageDelayed(msg, delay * 1000);
                    delayScheduled = true;
                }
                return;
            }
            // Here start minus now lies between 0 and 3; a count of 0 goes straight to the text
            // countdown in case 2.
            if (message.getNowTime() <= message.getAppointStartTime()) {
                //开始前3秒内，立即开始数字倒计时
                finished = false;
                // Gives the text countdown the full vote length when the number countdown reaches
                // 0.
                remainingSeconds = totalSeconds;
                if (!delayScheduled) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = (int) (message.getAppointStartTime() - message.getNowTime());
                    timerHandler.sendMessage(msg);
                    delayScheduled = true;
                }
                return;
            }
            // Removes the bubble loop; the text tick loop stops itself on its next run because
            // finished is now true. The finished guard posts KingTeamShowEvent(false) only once
            // per vote.
            if (message.getNowTime() >= message.getAppointEndTime()) {
                //投票结束，隐藏
                started = false;
                delayScheduled = false;
                timerHandler.removeMessages(3);
                countdownText.setVisibility(View.GONE);
                if (!finished) {
                    finished = true;
                    EventBus2.getInstance().post(new KingTeamShowEvent(false));
                }
                return;
            }
            //处于投票时间，算出还有多少秒结束
            finished = false;
            // Resynchronizes with the server on every message; with end 160 and now 130 this gives
            // 30, overriding the local decrement.
            remainingSeconds = (int) (message.getAppointEndTime() - message.getNowTime());
            //开启countdown
            if (!started) {
                Message msg = Message.obtain();
                msg.what = 1;
                timerHandler.sendMessage(msg);
                Message msg1 = Message.obtain();
                msg1.what = 3;
                timerHandler.sendMessage(msg1);
                started = true;
            }
            // Counts up to 9999 are shown as plain digits; voteText is not pushed to the view here
            // but is read by the next countdown tick.
            if (message.getVote() <= 9999) {
                voteText = String.valueOf("" + message.getVote());
            } else {
                voteText = "" + (String.format("", message.getVote() / 10000.0)) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a number only when the feature is on, the message is for the current room, its content
     * is present and it names the logged-in user's kugou id.
     */
    private void handleLuckyNumMsg(Object content) {
        if (!FeatureConfig.isLuckyNumEnabled()) {
            return;
        }
        if (!(content instanceof LuckyNumInfoMsg)) {
            return;
        }
        try {
            LuckyNumInfoMsg message = (LuckyNumInfoMsg) content;
            if (message.getRoomid() != RoomHelper.getRoomId()) {
                return;
            }
            LuckyNumInfoMsg.Content msgContent = message.getContent();
            if (msgContent == null) {
                return;
            }
            if (msgContent.getKugouId() != LoginUser.getKugouId()) {
                return;
            }
            showLuckyNum(String.valueOf(msgContent.getAddNum()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View getContentView() {
        return barGroup;
    }

    /**
     * removeCallbacksAndMessages(null) stops all three loops and any pending hideRunnable.
     * Cancelling a running animator fires its cancel and end listeners, which leave the number or
     * bubble image INVISIBLE rather than the GONE set above.
     */
    @Override
    public void hideAll() {
        resetState();
        bubbleImage.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        numberImage.setVisibility(View.GONE);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (barGroup != null) {
            barGroup.setVisibility(View.GONE);
        }
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
        }
        if (addNumberAnimatorSet != null) {
            addNumberAnimatorSet.cancel();
        }
    }

    /**
     * Leaves delayScheduled and voteText untouched; callers that need them cleared do so
     * separately.
     */
    private void resetState() {
        finished = false;
        started = false;
        remainingSeconds = 0;
        totalSeconds = 0;
    }

    /**
     * Passes this delegate, as an ErrorListener, to SocketSender for the given room.
     */
    @Override
    public void subscribeRoom(long roomId) {
        SocketSender.register(roomId, true, this, new int[]{});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lucky_bar) {
            openLuckyNumPage();
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_ceremony_lucky_num_bar_click.getKey());
        }
    }

    /**
     * seconds must be 1, 2 or 3, the keys put in bindViews. The set is built once: scale 1.5 to 1
     * and alpha 0.5 to 1 over 800 ms, showing the image at start and hiding it at end, so each
     * digit flashes within its 1000 ms tick.
     */
    private void showNumber(int seconds) {
        if (numberImage != null) {
            numberImage.setImageResource(numberImageResIds.get(seconds));
        }
        if (addNumberAnimatorSet == null) {
            addNumberAnimatorSet = new AnimatorSet();
            rotationXAnimator = ObjectAnimator.ofFloat(numberImage, View.SCALE_X, 1.5f, 1f);
            rotationYAnimator = ObjectAnimator.ofFloat(numberImage, View.SCALE_Y, 1.5f, 1f);
            numberAlphaAnimator = ObjectAnimator.ofFloat(numberImage, "alpha", 0.5f, 1f);
            addNumberAnimatorSet.playTogether(rotationXAnimator, rotationYAnimator, numberAlphaAnimator);
            addNumberAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (numberImage != null) {
                        numberImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (numberImage != null) {
                        numberImage.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (numberImage != null) {
                        numberImage.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            addNumberAnimatorSet.setDuration(800);
        }
        addNumberAnimatorSet.start();
    }

    private ObjectAnimator numberAlphaAnimator;
    private AnimatorSet textPulseAnimator;
    int defaultTopMargin;
    int expandedTopMargin;
    int slideWidth;

    /**
     * Built once: the bubble moves from -slideDistance (5dp left) to slideWidth (150dp) in 1000
     * ms, is visible only while moving, and is replayed every 3000 ms by case 3.
     */
    private void slideInBubble() {
        if (bubbleAnimator == null) {
            bubbleAnimator = ObjectAnimator.ofFloat(bubbleImage, View.TRANSLATION_X, -slideDistance, slideWidth).setDuration(1000);
            bubbleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    bubbleImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    bubbleImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    bubbleImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        bubbleAnimator.start();
    }

    /**
     * If the bar is already visible, the number text pulses (1 to 1.5 to 1 over 600 ms) instead of
     * the bar sliding in again. Both paths set the text and restart the hide timer, so numbers at
     * 0 s and 2 s hide the bar at 5.6 s.
     */
    private void showLuckyNum(String number) {
        if (luckyBar == null || numberText == null || barGroup == null) {
            return;
        }
        if (barGroup.getVisibility() == View.VISIBLE) {
            if (textPulseAnimator == null) {
                ObjectAnimator numberScaleXAnimator = ObjectAnimator.ofFloat(numberText, "scaleX", 1f, 1.5f, 1f);
                ObjectAnimator numberScaleYAnimator = ObjectAnimator.ofFloat(numberText, "scaleY", 1f, 1.5f, 1f);
                textPulseAnimator = new AnimatorSet().setDuration(600);
                textPulseAnimator.play(numberScaleXAnimator).with(numberScaleYAnimator);
            }
            textPulseAnimator.start();
        } else {
            if (barShowAnimator == null) {
                barShowAnimator = ObjectAnimator.ofFloat(luckyBar, "translationY", DisplayUtils.dip2px(getContext(), 50f), 0);
                barShowAnimator.setDuration(600);
                barShowAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        barGroup.setVisibility(View.VISIBLE);
                        // Clipping is forced on for the slide and restored to originalClipChildren
                        // when it ends.
                        setClipChildren2(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setClipChildren2(originalClipChildren);
                    }
                });
            }
            barShowAnimator.start();
            // Counted only when the bar slides in, not when a visible bar pulses.
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_ceremony_lucky_num_bar_show.getKey());
        }
        numberText.setText(number);
        timerHandler.removeCallbacks(hideRunnable);
        timerHandler.postDelayed(hideRunnable, 3600);
    }

    /**
     * Slides the bar down 50dp over 600 ms and then sets barGroup GONE. If a number arrives during
     * this slide, barGroup is still VISIBLE, so showLuckyNum takes the pulse path.
     */
    private void hideLuckyBar() {
        if (barHideAnimator == null) {
            barHideAnimator = ObjectAnimator.ofFloat(luckyBar, "translationY", 0f, DisplayUtils.dip2px(getContext(), 50f));
            barHideAnimator.setDuration(600);
            barHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setClipChildren2(true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    barGroup.setVisibility(View.GONE);
                    setClipChildren2(originalClipChildren);
                }
            });
        }
        // Keeps a hide already in progress from restarting from its first frame.
        if (!barHideAnimator.isRunning()) {
            barHideAnimator.start();
        }
    }

    /**
     * Does nothing when mView is not a ViewGroup.
     */
    private void setClipChildren2(boolean clip) {
        if (mView instanceof ViewGroup) {
            ((ViewGroup) mView).setClipChildren(clip);
        }
    }

    /**
     * Builds the lucky-number page address and posts it with dialog options on EventBus2 as a
     * GetCommonWebUrlEvent instead of opening it directly.
     */
    private void openLuckyNumPage() {
        WebDialogParams params = WebDialogParams.getDefaultParams(getContext(), LiveRoomInfo.getWebDialogOption());
        params.display = 1;
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.etherSystemMaintainance);
        // Used when the configuration has no address for this key.
        if (TextUtils.isEmpty(url)) {
            url = "https://mobile.example/cterm/num_lucky/m/views/index.html";
        }
        RequestParamsCompat extraParams = new RequestParamsCompat();
        extraParams.put("", LoginUser.getKugouId());
        extraParams.put("roomId", RoomHelper.getRoomId());
        extraParams.put("channel", AppActivities.getChannel());
        extraParams.put("version", AppActivities.getVersion());
        extraParams.put("device", AppActivities.getDevice());
        // Joins with "?", so the base address must not already carry a query string.
        String realUrl = url + "?" + extraParams.getParamString();
        GetCommonWebUrlEvent event = new GetCommonWebUrlEvent(realUrl, params);
        EventBus2.getInstance().post(event);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            onBecomeVisible();
        } else {
            onBecomeInvisible();
        }
    }

    /**
     * Static and holding only a WeakReference, so delayed messages do not keep LuckyNumBar or its
     * activity alive. Messages are dropped once the owner is collected or its activity is
     * finishing.
     */
    static class MessageHandler extends Handler {
        WeakReference<LuckyNumBar> ownerRef;

        public MessageHandler(LuckyNumBar who) {
            super();
            ownerRef = new WeakReference<>(who);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || ownerRef == null || ownerRef.get() == null || ownerRef.get().getActivity() == null
                    || ownerRef.get().getActivity().isFinishing()) {
                return;
            }
            LuckyNumBar bar = ownerRef.get();
            switch (msg.what) {
                case 1:
                    // Clears any other queued tick so a single one-second chain runs even if ticks
                    // are posted from several places.
                    removeMessages(1);
                    // Ends the chain when the vote is finished, no seconds remain or the feature
                    // is off, posting KingTeamShowEvent(false) each time this branch runs.
                    if (bar.finished || bar.remainingSeconds <= 0 || !FeatureConfig.isClanPkQuickEnabled()) {
                        //完全不显示
                        bar.countdownText.setVisibility(View.GONE);
                        bar.bubbleImage.setVisibility(View.GONE);

                        EventBus2.getInstance().post(new KingTeamShowEvent(false));
                        return;
                    } else {
                        if (bar.countdownVisible) {
                            bar.countdownText.setVisibility(View.VISIBLE);
                            EventBus2.getInstance().post(new KingTeamShowEvent(true));
                        }
                    }
                    // Post-decrement: with remainingSeconds 30 the text shows 30 and the field
                    // becomes 29 for the next tick 1000 ms later; the tick reads the field, never
                    // msg.obj.
                    int seconds = bar.remainingSeconds--;
                    bar.countdownText.setText(String.format(ResourceUtils.getString(R.string.countdown_format), DateUtils.formatSeconds(seconds), bar.voteText));
                    Message delayMsg = Message.obtain();
                    delayMsg.obj = seconds;
                    delayMsg.what = 1;
                    sendMessageDelayed(delayMsg, 1000);
                    break;
                case 2:
                    //开始前的数字倒计时
                    if (!FeatureConfig.isClanPkQuickEnabled()) {
                        return;
                    }
                    // The count steps down once a second: 3 shows digit 3 and queues 2, and so on,
                    // until 0 hides the digit and starts the text tick at once.
                    int currentNum = (int) msg.obj;
                    removeMessages(2);
                    if (currentNum <= 0) {
                        //数字倒计时结束，开始投票倒计时
                        bar.numberImage.setVisibility(View.GONE);
                        Message delayMsg2 = Message.obtain();
                        // obj carries totalSeconds for reference only; the tick counts down
                        // remainingSeconds.
                        delayMsg2.obj = bar.totalSeconds;
                        delayMsg2.what = 1;
                        sendMessage(delayMsg2);
                        EventBus2.getInstance().post(new KingTeamShowEvent(true));
                        break;
                    }
                    bar.showNumber(currentNum);
                    Message dm = Message.obtain();
                    dm.obj = currentNum - 1;
                    dm.what = 2;
                    sendMessageDelayed(dm, 1000);
                    break;
                case 3:
                    //每3秒播放一次气泡滑动
                    removeMessages(3);
                    if (!FeatureConfig.isClanPkQuickEnabled()) {
                        return;
                    }
                    bar.slideInBubble();
                    Message bubblesMsg = Message.obtain();
                    bubblesMsg.what = 3;
                    sendMessageDelayed(bubblesMsg, 3000);
                    break;
            }
        }
    }

}
