/*
 * Counts a room's likes on a worker HandlerThread that starts on first use, and reports them.
 * endBatch groups clicks into batches separated by a one-second idle gap, posts a local like
 * message when a new batch starts, and schedules three delayed messages. Every five seconds
 * MSG_UPLOAD_LIKE uploads the total not yet sent and re-posts itself. MSG_END_BATCH moves the
 * pending batch into the total one second after the last like. MSG_BATTERY_STOP posts
 * LikeBatterEvent(false) 2.5 seconds after the last click. BatchCounter keeps the numbers behind
 * its own lock, since both callers and the worker thread touch them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.StringResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.event.LikeBatterEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.protocol.LikeStarCountProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;

public class LikeCountHelper implements LikeCountControl {

    /** 定时上传间隔，5s */
    private static final long BACKGROUND_DELAY_UPLOAD_TIME = 5000;
    /** 连击结束事件的延时，2.5s */
    private static final long UPLOAD_PERIOD_DELAY_TIME = 2500;

    private static final int MSG_UPLOAD_LIKE = 1;//每5s发送请求

    private static final int MSG_END_BATCH = 2;//结束当前批次，刷新计数

    private static final int MSG_BATTERY_STOP = 3;//发送连击结束事件

    private static final int MSG_ADD_LIKE = 4;//点击统计

    private HandlerThread workerThread;
    private Handler handler;
    /**
     * Set by the first scheduleUpload and cleared only by cancelUpload, so just one five-second
     * tick loop runs.
     */
    private volatile boolean scheduled;
    /**
     * Read only in the upload failure callback, where it stops rollback and rescheduling after
     * release.
     */
    private volatile boolean released = false;
    private BatchCounter counter;

    @Override
    public void release() {
        // Removes every pending message and quits the worker looper. The handler and thread fields
        // stay set, so ensureThread reuses them afterwards.
        released = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    /**
     * 在工作线程上报点击统计
     *
     * @param clickedCount 点击次数
     */
    @Override
    public void addLike(int clickedCount) {
        // The count travels in arg1, and reporting runs on the worker thread.
        ensureThread();
        Message msg = Message.obtain();
        msg.what = MSG_ADD_LIKE;
        msg.arg1 = clickedCount;
        handler.sendMessage(msg);
    }

    @Override
    public void onBatteryChanged(boolean state) {//连击开始或结束
        // true posts the start event now, or just cancels a pending stop; false arms the
        // 2.5-second stop.
        if (state) {
            handleBatteryStart();
        } else {
            scheduleBatteryCheck();
        }
    }

    /**
     * 记录一次点赞，并安排上传与连击状态通知
     *
     * @param isClick true 为点击点赞，false 为其他来源，后台时不计数
     */
    @Override
    public void endBatch(boolean isClick) {//===将连击的数量累计起来
        if (counter == null) {
            counter = new BatchCounter();
        }
        // A new counter has lastLikeTime 0 and so counts as idle, which makes the very first like
        // start a batch. flushToTotal resets lastLikeTime to 0 again.
        if (counter.isIdle()) {// 超过1s未点赞，结束上一批次
            counter.flushToTotal();//刷新到总数
            handleBatteryStart();
            sendLikeMessage(getBatchCount());//发送本地点赞消息
        }
        // Clicks grow the pending batch. Other sources add straight to the total, and are dropped
        // while the room is in the background.
        if (isClick) {
            counter.recordLike();//计数
        } else if (!isBackground()) {
            counter.recordBatch();//累计保存
        }
        scheduleUpload();//请求上传

        scheduleStatusPost();//1s后刷新计数

        // Only clicks re-arm the stop timer, so other sources do not extend the combo.
        if (isClick) {
            scheduleBatteryCheck();
        }
    }

    @Override
    public int getBatchCount() {
        // Returns 1 before any like has been recorded.
        return counter != null ? counter.getPendingCount() : 1;
    }

    @Override
    public void tryScheduleUpload() {
        // Restarts the tick loop only if the worker exists and no loop is marked scheduled.
        if (handler != null && !scheduled) {
            scheduleUpload();
        }
    }

    @Override
    public void cancelUpload() {
        scheduled = false;
        if (handler != null) {
            handler.removeMessages(MSG_UPLOAD_LIKE);
        }
    }

    private boolean isBackground() {
        return LiveRoomConfig.isBackground();
    }

    /**
     * Removing and re-posting debounces the message, so the batch is flushed one second after the
     * last endBatch, not the first.
     */
    private void scheduleStatusPost() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(MSG_END_BATCH);

        handler.sendEmptyMessageDelayed(MSG_END_BATCH, 1000);
    }

    /** 2.5s后发送连击结束事件 */
    private void scheduleBatteryCheck() {
        ensureThread();
        if (handler == null) {
            return;
        }
        // The same debounce is used here: each click pushes the stop event another 2.5 seconds
        // out.
        handler.removeMessages(MSG_BATTERY_STOP);
        handler.sendEmptyMessageDelayed(MSG_BATTERY_STOP, UPLOAD_PERIOD_DELAY_TIME);
    }

    /** 后台线程：周期间隔5s请求  需要去重*/
    private void scheduleUpload() {
        // The flag stops repeated calls early. The hasMessages check keeps a second tick chain
        // from starting while one is already queued.
        if (scheduled) {
            return;
        }
        scheduled = true;
        ensureThread();
        if (!handler.hasMessages(MSG_UPLOAD_LIKE)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD_LIKE, BACKGROUND_DELAY_UPLOAD_TIME);
        }
    }

    private void ensureThread() {
        if (workerThread == null) {
            workerThread = new HandlerThread("LikeStarCountHelper");
            workerThread.start();
        }
        if (handler == null) {
            // Bound to the worker's looper, so all the handle methods run one at a time on that
            // thread.
            handler = new Handler(workerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_ADD_LIKE:
                            notifyThumbsUp(msg.arg1);
                            break;
                        case MSG_UPLOAD_LIKE:
                            handleTick();
                            break;
                        case MSG_END_BATCH:
                            handleBatteryEnd();
                            break;
                        case MSG_BATTERY_STOP:
                            handleBatteryStop();
                            break;
                    }
                }
            };
        }
    }

    private void notifyThumbsUp(int clickedCount) {
        LikeStarReporter.onRoomThumbsUpClickEvent(false, clickedCount);
    }

    private void handleBatteryStart() {
        if (Logger.isDebug) {
            Logger.d("LikeStarCountHelper", "handleBatterStart");
        }
        // 已有待发送的连击结束事件时，只取消它
        if (handler != null && handler.hasMessages(MSG_BATTERY_STOP)) {
            handler.removeMessages(MSG_BATTERY_STOP);//去重
            return;
        }
        EventBus2.getDefault().post(new LikeBatterEvent(true));
    }

    /* 结束当前批次，计入总数 */
    private void handleBatteryEnd() {
        if (Logger.isDebug) {
            Logger.d("LikeStarCountHelper", "handleBatterEnd");
        }
        if (counter != null) {
            counter.flushToTotal();
        }
    }

    private void handleBatteryStop() {
        EventBus2.getDefault().post(new LikeBatterEvent(false));
    }

    /**
     * In the background nothing is taken, so likes build up and the first foreground tick sends
     * them all. The tick re-posts itself whether or not the upload succeeds. Example: total 12
     * with 5 uploaded sends 7 and marks 12 as uploaded.
     */
    private void handleTick() {
        if (counter == null) {
            return;
        }
        if (!isBackground()) {
            int batchCount = counter.takeUploadDelta();
            int needUpload = batchCount;
            postLikeCount(needUpload);//每隔 5s 上传
            if (Logger.isDebug) {
                Logger.d("LikeStarCountHelper", "handleMessage needUploadCount = " + needUpload);
            }
        } else if (Logger.isDebug) {
            Logger.d("LikeStarCountHelper", "handleMessage totalBatterCount = " + counter.getTotalCount());
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD_LIKE, BACKGROUND_DELAY_UPLOAD_TIME);
        }
    }

    /** 上传信息 */
    private void postLikeCount(final int likeCount) {
        if (likeCount <= 0) {
            if (Logger.isDebug) {
                Logger.d("LikeStarCountHelper", "doPostLikeCount likeCount <= 0, likeCount = " + likeCount);
            }
            return;
        }
        if (!UserSession.isLoggedIn()) {
            return;
        }
        long kugouId = LiveRoomConfig.getRoomKugouId();
        LikeStarCountProtocol request = new LikeStarCountProtocol();
        request.post(likeCount, kugouId, new StringResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (Logger.isDebug) {
                    Logger.d("LikeStarCountHelper", "doPostLikeCount onSuccess data = " + data + ", likeCount = " + likeCount);
                }
                LikeStarReporter.onRoomThumbsUpSuccessEvent(likeCount);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (Logger.isDebug) {
                    Logger.d("LikeStarCountHelper", "doPostLikeCount onFail errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                }
                // After release a failure neither rolls back nor reschedules.
                if (released) {
                    return;
                }
                if (counter != null) {
                    // Rolling back lastUploaded makes the next tick include the failed amount
                    // again. Example: 30 marked as uploaded after a failed 10 becomes 20, so the
                    // next delta is at least 10.
                    counter.subtractUploaded(likeCount);
                }
                scheduleUpload();
            }

            @Override
            public void onNetworkError() {
                onFail(-1, "");
            }
        });
    }

    /**
     * 发送本地点赞消息
     * @param count 点赞数
     */
    private void sendLikeMessage(int count) {
        if (count < 0) {
            return;
        }
        LikeStarMsg likeStarMsg = new LikeStarMsg();
        likeStarMsg.setFromLocalMsg(true);
        LikeStarMsg.LikeStarContent content = new LikeStarMsg.LikeStarContent();
        content.setCount(count);
        content.setKugouId(UserSession.getKugouId());
        UserEntity user = UserSession.getUserInfo();
        // Uses the user id as text when no user info is cached.
        String nickName = user != null ? user.getNickName() : "" + UserSession.getKugouId();
        content.setNickName(nickName);
        likeStarMsg.setLikeStarContent(content);
        String contentJson = JsonHelper.toJson(likeStarMsg);
        // Sent through SocketManager to the current room id and marked local via setFromLocalMsg.
        SocketMessage socketMessage = new SocketMessage(301012, contentJson);
        socketMessage.roomId = LiveRoomConfig.getRoomId();
        SocketManager.dispatch(socketMessage.roomId, socketMessage);
    }


    /**
     * 点赞计数器：保存连击数据以及上传进度
     */
    private static class BatchCounter {

        /**
         * 0 means no like in the current batch, so isIdle is true.
         */
        private long lastLikeTime;//上一次点赞时间
        /**
         * 当前批次的点赞数
         */
        private int pendingCount;

        /** 历史数据==== 总共的点赞 */
        private int totalCount;

        /** 已上传的数量 */
        private int lastUploaded;

        /**
         * Guards every counter field, since counters are read and written from more than one
         * thread.
         */
        private final Object lock = new Object();

        /** 距上次点赞已超过1s */
        public boolean isIdle() {
            return System.currentTimeMillis() - lastLikeTime >= 1000;
        }

        /**
         * 把当前批次计入总数（后台时不计入），并清空当前批次
         */
        public void flushToTotal() {
            // In the background the pending count is discarded, and lastUploaded is capped at
            // totalCount so the next delta is not negative. Example: total 10, pending 4 and 14
            // uploaded leave total 10 with 10 uploaded.
            synchronized (lock) {
                if (!LiveRoomConfig.isBackground()) {
                    totalCount += pendingCount;
                } else if (lastUploaded > totalCount) {
                    lastUploaded = totalCount;
                }
                pendingCount = 0;
                lastLikeTime = 0;
            }
        }

        /** 记录点赞 */
        public void recordLike() {
            synchronized (lock) {
                pendingCount++;
                lastLikeTime = System.currentTimeMillis();
            }
        }

        public int getPendingCount() {
            synchronized (lock) {
                return pendingCount;
            }
        }

        /**
         * Counts pending likes too, so the delta does not change when flushToTotal later moves
         * pending into totalCount.
         */
        public int takeUploadDelta() {
            synchronized (lock) {
                int total = getTotalCount();//总的数量
                int delta = total - lastUploaded;//差值
                lastUploaded = total;
                return delta;
            }
        }

        /**
         * @return 总数 + 当前批次的数量
         */
        public int getTotalCount() {
            synchronized (lock) {
                return totalCount + pendingCount;
            }
        }

        public void recordBatch() {//总数++
            synchronized (lock) {
                totalCount++;
                lastLikeTime = System.currentTimeMillis();
            }
        }

        /** 上传失败时回退已上传数量 */
        public void subtractUploaded(int value) {
            // Floors at 0, so a rollback larger than what was recorded as uploaded cannot go
            // negative.
            synchronized (lock) {
                lastUploaded -= value;
                if (lastUploaded < 0) {
                    lastUploaded = 0;
                }
            }
        }
    }
}
