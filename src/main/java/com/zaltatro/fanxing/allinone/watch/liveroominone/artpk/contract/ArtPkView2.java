/*
 * Contract for the art PK view styles. An implementation attaches its layout, takes PK messages
 * and vote messages, and runs a countdown. It hides and shows with the room mode and the keyboard,
 * and reports blood bar events to registered ArtPkCallback listeners. getDelegate supplies the
 * object that joins the room's message handling.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.contract;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.PkFlashDelegate;
import com.zaltatro.fanxing.entity.ArtPkRealSingVoteEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;

/**
 * 才艺PK的视图（完整、简易、血条三种样式，由 ArtPkDelegate 选出当前的一种并转给它）：PK的阶段、倒计时、票数，
 * 以及血条的显示、隐藏和进度（{@link ArtPkCallback}）。
 */
public interface ArtPkView2 {

    void attachView(View view);

    /** PK的消息（301101）：阶段变化或票数 */
    void onStageChange(MobilePKActionMsg.Content content, long receiveTime);

    /** 按PK信息的时长重新开始倒计时，receiveTime 为消息收到的时间 */
    void syncTimer(MobilePKActionMsg.Content content, long receiveTime);

    /**
     * In ArtPkSimpleDelegate, a positive value restarts a one-second countdown from that many
     * seconds, and 0 stops it.
     */
    void updateTimer(int seconds);

    void onRealSingVote(ArtPkRealSingVoteEntity entity);

    boolean isShowing();

    /**
     * Listeners hear blood bar shown, hidden, progress and update events.
     */
    void addBloodBarListener(ArtPkCallback callback);

    void updateGuidePKTopic(int mid);

    /**
     * Hands the current left and right vote totals to the status object.
     */
    void onBloodStatus(PkFlashDelegate.BloodStatus status);

    void updateGuildGameRule();

    void setEndPkView(View view);

    void updateSprintPkResultDesc();

    void onKeyboardStateChanged(boolean show, int keyboardHeight);

    void setTimerShown(boolean isShow);

    /**
     * While paused, the seconds left stay unchanged.
     */
    void setTimerPaused(boolean isPause);

    /**
     * Entering PK mode with PK info shows the view. Leaving it hides the view.
     */
    void onRoomModeChange(LiveRoomMode mode);

    /**
     * The delegates shown here return themselves.
     */
    MessageFactory getDelegate();
}
