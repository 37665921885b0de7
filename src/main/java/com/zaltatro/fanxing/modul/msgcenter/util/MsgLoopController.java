/*
 * Posts delayed visitor-refresh events while a latest-visitor entity reports a positive interval.
 * Each entity sets the mode, then either schedules one post after that many seconds on the io
 * scheduler or cancels the pending one. Every schedule fires only once, so a further post needs
 * another entity or a resume. Song pause events cancel the timer and block posting. A resume
 * schedules an immediate post, but only in loop mode with a logged-in user. At most one
 * subscription is held, and release cancels it.
 */
package com.zaltatro.fanxing.modul.msgcenter.util;

import android.app.Activity;

import com.zaltatro.framework.event.song.SongEvent;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgLatestRecentVisitorEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.VisitorEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 在有被访问数的时候，循环触发访问消息更新消息列表
 */

public class MsgLoopController extends BaseActivityPresenter {
    /**
     * The starting value 0 matches neither MODE_LOOP nor MODE_NONE, so a resume before the first
     * entity schedules nothing.
     */
    private int mode = 0;
    private Subscription subscription;
    private boolean isPaused;

    public MsgLoopController(Activity act) {
        super(act);
    }

    @Override
    public void release() {
        super.release();
        cancelLoop();
    }

    public void onEventMainThread(SongEvent event) {
        if (event == null) {
            return;
        }
        // A pause cancels any pending post and sets the flag that postRefreshEvent checks.
        if (event.pause) {
            isPaused = true;
            cancelLoop();
        } else {
            isPaused = false;
            tryResumeLoop();
        }
    }

    public void onEventMainThread(MsgLatestRecentVisitorEntity entity) {
        if (entity == null) {
            return;
        }
        long timeInterval = entity.getTimeInterval();
        log("timeInterval = " + timeInterval);
        // The interval is in seconds, because scheduleLoop uses TimeUnit.SECONDS. For example, 30
        // posts about 30 seconds later, while 0 or a negative value stops the loop.
        if (timeInterval > 0) {
            setMode(MODE_LOOP);
            scheduleLoop(timeInterval);
        } else {
            setMode(MODE_NONE);
            cancelLoop();
        }
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 尝试恢复定时器任务
     */
    private void tryResumeLoop() {
        log("tryResumeLoop mode = " + mode);
        // A delay of 0 makes the post happen right away on an io thread.
        if (mode == MODE_LOOP && UserSession.isLogin()) {
            //当前是轮询模式，触发访问通知
            scheduleLoop(0);
        }
    }

    private void cancelLoop() {
        // A subscription that has already completed is left in the field and gets replaced on the
        // next schedule.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void scheduleLoop(long delaySeconds) {
        // Cancelling first keeps only one pending timer.
        cancelLoop();
        // The value emitted is delaySeconds itself, so aLong always equals delaySeconds.
        subscription = Observable.just(delaySeconds).delay(delaySeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe((Action1<Long>) aLong -> postRefreshEvent(delaySeconds, aLong));
    }

    private void postRefreshEvent(long delaySeconds, Long aLong) {
        log("request post event, delay = " + delaySeconds);
        // Login and pause state are checked again when the timer fires, because either may have
        // changed during the delay.
        if (UserSession.isLogin()) {
            if (!isPaused) {
                EventBus2.getDefault().post(new VisitorEvent(true, false));
            }
        }
    }

    /**
     * The body is empty, so every log message is discarded.
     */
    private void log(String msg) {
    }

    /**
     * 有访问数时启动访问数消息轮询模式
     */
    private static final int MODE_LOOP = 1;
    /**
     * 无访问数时
     */
    private static final int MODE_NONE = 2;
}
