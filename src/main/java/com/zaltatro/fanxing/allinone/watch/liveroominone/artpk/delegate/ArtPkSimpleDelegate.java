/*
 * Runs the simple art PK view. Entering PK mode reads the PK info, sets each side's starting
 * votes, starts a one-second countdown on the main thread and shows the layout. Leaving PK mode
 * stops the countdown, hides the layout and shows the end view. Vote messages add to one side, and
 * other PK messages resync the countdown from the PK info. State changes go to the registered
 * ArtPkCallback listeners. The view fields start null, so texts and visibility change nothing
 * until attachView runs.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.contract.ArtPkView2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.entity.ArtPkRealSingVoteEntity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 才艺PK的简易样式：PK进行时显示两边的票数和倒计时。PK的信息（时长、进度、初始票数）来自
 * {@link RoomStateHelper#getArtPkInfo}，票数变化来自PK的消息（PK_VOTES）。左边是发起方，除非本端不是发起方。
 */
public class ArtPkSimpleDelegate extends LiveRoomMediaBase implements ArtPkView2 {

    /**
     * Chooses which side's PK info RoomStateHelper returns.
     */
    protected final boolean isAnchor;
    protected View pkView;
    private TextView timerView;
    private TextView leftVotesView;
    private TextView rightVotesView;
    private View endPkView;

    /**
     * Running totals. When isMaster is 1 the left side starts with the master's votes, otherwise
     * with the competitor's.
     */
    protected long leftVotes;
    protected long rightVotes;
    /**
     * Seconds left on the countdown. Each tick lowers it by one.
     */
    private int remainSeconds;
    /**
     * Receive time of the last sync, passed on with every tick to the listeners.
     */
    private long receiveTime;
    private boolean timerShown = true;
    private boolean timerPaused;
    private boolean keyboardShown;
    /**
     * True while in PK mode with PK info. It guards onStageChange and drives updateVisibility.
     */
    private boolean showing;
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private final Set<ArtPkCallback> listeners = new HashSet<>();
    /**
     * Uses the main looper, so ticks touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A paused tick skips the decrement and callbacks but still reschedules below, so the
            // countdown resumes where it stopped.
            if (remainSeconds > 0 && !timerPaused) {
                remainSeconds--;
                showTimer();
                for (ArtPkCallback listener : listeners) {
                    // Remaining time in ms: 90 s left gives 90000.
                    listener.onBloodBarProgress(receiveTime, remainSeconds * 1000L);
                }
            }
            // Rescheduling stops once the count reaches 0.
            if (remainSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ArtPkSimpleDelegate(Activity activity, View root, MediaContext mediaContext, boolean isAnchor) {
        super(activity, mediaContext);
        this.isAnchor = isAnchor;
    }

    @Override
    public void attachView(View view) {
        if (view instanceof ViewStub) {
            // A stub is inflated on first attach, and the inflated layout becomes pkView.
            view = ((ViewStub) view).inflate();
        }
        super.attachView(view);
        pkView = view;
        if (view != null) {
            timerView = (TextView) view.findViewById(ResourceIds.IdRes.pk_countdown);
            leftVotesView = (TextView) view.findViewById(ResourceIds.IdRes.pk_left_score);
            rightVotesView = (TextView) view.findViewById(ResourceIds.IdRes.pk_right_score);
            // Starts hidden. updateVisibility shows it once the PK is running.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRoomModeChange(LiveRoomMode mode) {
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isAnchor);
        if (mode == LiveRoomMode.PK && info != null) {
            // Only the first PK-mode call sets things up. Later ones keep the running totals and
            // the timer.
            if (!showing) {
                // For example, master 12 and competitor 7 with isMaster 0 give left 7 and right
                // 12.
                boolean left = info.isMaster == 1;
                leftVotes = left ? info.masterVotes : info.competitorVotes;
                rightVotes = left ? info.competitorVotes : info.masterVotes;
                showing = true;
                showVotes();
                // Uses the current time, so passed is 0 and the timer starts at duration minus
                // progress.
                syncTimer(null, SystemClock.elapsedRealtime());
                updateVisibility();
                for (ArtPkCallback listener : listeners) {
                    listener.onBloodBarShowed();
                }
            }
        } else if (showing) {
            showing = false;
            // Stops the countdown. remainSeconds keeps its last value.
            handler.removeCallbacks(tick);
            updateVisibility();
            if (endPkView != null) {
                endPkView.setVisibility(View.VISIBLE);
            }
            for (ArtPkCallback listener : listeners) {
                listener.onBloodBarHided();
            }
        }
    }

    /** 票数（PK_VOTES：content.master 为真时是发起方的票）或PK阶段的变化（倒计时按新的PK信息重来） */
    @Override
    public void onStageChange(MobilePKActionMsg.Content content, long receiveTime) {
        // Ignored unless the PK is showing.
        if (content == null || !showing) {
            return;
        }
        if ("PK_VOTES".equals(content.actionId)) {
            // With no PK info, the master is taken as the left side.
            boolean masterLeft = RoomStateHelper.getArtPkInfo(isAnchor) == null
                    || RoomStateHelper.getArtPkInfo(isAnchor).isMaster == 1;
            // A vote goes left when its master flag matches whether the master is on the left.
            // When this end is not the master, master votes go right.
            if (content.master == masterLeft) {
                leftVotes += content.votes;
            } else {
                rightVotes += content.votes;
            }
            showVotes();
            return;
        }
        // Any other action restarts the countdown from the PK info.
        syncTimer(content, receiveTime);
    }

    @Override
    public void syncTimer(MobilePKActionMsg.Content content, long receiveTime) {
        ArtPkInfo info = RoomStateHelper.getArtPkInfo(isAnchor);
        if (info == null) {
            return;
        }
        this.receiveTime = receiveTime;
        // Whole seconds since the message arrived. receiveTime must come from
        // SystemClock.elapsedRealtime, the clock used here.
        long passed = (SystemClock.elapsedRealtime() - receiveTime) / 1000;
        // For example, duration 300, progress 120 and 5 s since receipt give 175. The result never
        // drops below 0.
        updateTimer((int) Math.max(0, info.duration - info.progress - passed));
        for (ArtPkCallback listener : listeners) {
            // Listeners get the full duration in ms, so 300 s is sent as 300000.
            listener.onBloodBarUpdate(receiveTime, info.duration * 1000L);
        }
    }

    @Override
    public void updateTimer(int seconds) {
        remainSeconds = seconds;
        showTimer();
        // Removing the pending tick first keeps at most one tick queued, so repeated syncs do not
        // speed up the countdown.
        handler.removeCallbacks(tick);
        if (seconds > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void showTimer() {
        if (timerView != null) {
            // Minutes and seconds with two digits each, so 175 shows as 02:55. Locale.US keeps
            // ASCII digits.
            timerView.setText(String.format(Locale.US, "%02d:%02d", remainSeconds / 60, remainSeconds % 60));
            timerView.setVisibility(timerShown ? View.VISIBLE : View.GONE);
        }
    }

    /** 两边的票数；血条样式还画出两边的比例 */
    protected void showVotes() {
        if (leftVotesView != null) {
            leftVotesView.setText(String.valueOf(leftVotes));
        }
        if (rightVotesView != null) {
            rightVotesView.setText(String.valueOf(rightVotes));
        }
    }

    protected void updateVisibility() {
        if (pkView != null) {
            // Shown only while the PK runs and the keyboard is down.
            pkView.setVisibility(showing && !keyboardShown ? View.VISIBLE : View.GONE);
        }
    }

    /** 实唱加票的消息不带票数，票数随 PK_VOTES 来 */
    @Override
    public void onRealSingVote(ArtPkRealSingVoteEntity entity) {
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void addBloodBarListener(ArtPkCallback callback) {
        if (callback != null) {
            // Null callbacks are dropped.
            listeners.add(callback);
        }
    }

    /** 选题在PK信息里，本样式不显示选题 */
    @Override
    public void updateGuidePKTopic(int mid) {
    }

    @Override
    public void onBloodStatus(PkFlashDelegate.BloodStatus status) {
        if (status != null) {
            // Reports the current totals, left first.
            status.onBloodStatus(leftVotes, rightVotes);
        }
    }

    /** 本样式不显示玩法说明 */
    @Override
    public void updateGuildGameRule() {
    }

    /** PK结束时显示的视图 */
    @Override
    public void setEndPkView(View view) {
        endPkView = view;
    }

    /** 本样式不显示冲刺PK的结果说明 */
    @Override
    public void updateSprintPkResultDesc() {
    }

    /** 键盘弹起时收起PK视图，收起后再显示 */
    @Override
    public void onKeyboardStateChanged(boolean show, int keyboardHeight) {
        keyboardShown = show;
        // Showing the keyboard only hides the view while the PK runs. Hiding it again shows the
        // view only if the PK is still showing.
        updateVisibility();
    }

    @Override
    public void setTimerShown(boolean isShow) {
        timerShown = isShow;
        // Applies the change at once instead of waiting for the next tick.
        showTimer();
    }

    @Override
    public void setTimerPaused(boolean isPause) {
        // Read only by the tick. A tick already queued still fires but does not count down.
        timerPaused = isPause;
    }

    @Override
    public MessageFactory getDelegate() {
        return this;
    }

    @Override
    public void onViewReset() {
        // Visibility is applied again from the current showing and keyboard states.
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the main handler holds no runnable for this object after
        // destroy. The listeners are dropped as well.
        handler.removeCallbacks(tick);
        listeners.clear();
    }
}
