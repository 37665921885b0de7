/*
 * Queues chat entities for the chat delegate. add wraps each entity in a Runnable, posts it to the
 * given handler and keeps it in pending until it runs, so clear can cancel every task not yet run.
 * A running task first takes itself out of pending, then shows its entity only if the activity is
 * not finishing. The two static factories build a system line and a titled enter line that callers
 * can enqueue.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveTitleNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ChatDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 公屏消息的事件队列：排进来的消息在主线程上（可延时）交给公屏代理显示；离开房间时丢掉还没显示的。
 */
public class ChatMsgQueueHelper {

    private final Activity activity;
    private final ChatDelegate delegate;
    private final Handler handler;
    /**
     * Tasks that are posted but have not run yet. Every access locks on the list itself, so add,
     * clear and the running tasks all see one consistent set.
     */
    private final List<Runnable> pending = new ArrayList<>();

    public ChatMsgQueueHelper(Activity activity, ChatDelegate delegate, Handler handler) {
        this.activity = activity;
        this.delegate = delegate;
        this.handler = handler;
    }

    /** 马上排进公屏 */
    public void enqueue(MobileSocketEntity entity) {
        add(entity, 0);
    }

    /** delay 毫秒后排进公屏 */
    public void add(final MobileSocketEntity entity, long delay) {
        if (entity == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // A task takes itself out first, so pending holds only tasks still waiting and
                    // a later clear cancels nothing that has already run.
                    pending.remove(this);
                }
                if (activity != null && !activity.isFinishing()) {
                    delegate.showMessage(entity);
                }
            }
        };
        synchronized (pending) {
            pending.add(task);
        }
        // A negative delay is posted as zero, so -500 runs as soon as possible, the same as
        // enqueue.
        handler.postDelayed(task, Math.max(0, delay));
    }

    /** 丢掉还没显示的消息 */
    public void clear() {
        synchronized (pending) {
            for (Runnable task : pending) {
                handler.removeCallbacks(task);
            }
            pending.clear();
        }
    }

    public void release() {
        clear();
    }

    /** 公屏上的一行系统提示 */
    public static MobileSocketEntity createRemindMsg(String text) {
        MobileSystemMsg msg = new MobileSystemMsg();
        msg.content = text;
        return msg;
    }

    /** 称号进房的一行：进房文案、礼物图与文字颜色 */
    public static MobileSocketEntity createEnterMsg(String enterMsg, String giftImg, String textColor) {
        LiveTitleNoticeMsg msg = new LiveTitleNoticeMsg();
        msg.setContent(new LiveTitleNoticeMsg.Content(enterMsg, giftImg, textColor));
        return msg;
    }
}
