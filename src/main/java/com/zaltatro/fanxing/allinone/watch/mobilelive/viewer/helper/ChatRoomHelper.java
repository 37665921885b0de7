/*
 * Holds one room's activity and chat delegate, which init sets, and asks the delegate to load that
 * room's chat either now or after a delay on the main thread. loadRoomInfo and scheduleRefresh
 * only pass through to those two requests. After release, every request returns early until init
 * is called again.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ChatDelegate;

/**
 * 观众公屏的辅助：进房后为公屏代理加载这个房间的历史公屏（马上或延时），并在需要时再刷新一次。
 * source 为请求的来源（1 为延时的补拉，2 为进房）。
 */
public class ChatRoomHelper {

    /**
     * The handler is bound to the main looper, so a delayed request runs on the UI thread
     * whichever thread scheduled it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private ChatDelegate delegate;
    private int roomId;
    private long starKugouId;

    public void init(Activity activity, ChatDelegate delegate, int roomId, long starKugouId) {
        this.activity = activity;
        this.delegate = delegate;
        this.roomId = roomId;
        this.starKugouId = starKugouId;
    }

    /** 加载 roomId 的历史公屏；allowScrollSwitch 时取滑动切房时存下的公屏 */
    public void requestHistory(int roomId, int source, boolean allowScrollSwitch) {
        // A request for a room other than the one given to init is dropped. So a delayed load
        // queued before init switched rooms does nothing once it runs.
        if (delegate == null || activity == null || activity.isFinishing() || roomId != this.roomId) {
            return;
        }
        delegate.loadChatForRoom(roomId, allowScrollSwitch);
    }

    public void requestHistoryDelayed(final int roomId, final int source, final boolean allowScrollSwitch, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHistory(roomId, source, allowScrollSwitch);
            }
        }, delay);
    }

    /** 重新加载房间的公屏 */
    public void loadRoomInfo(int roomId, int source, boolean allowScrollSwitch) {
        requestHistory(roomId, source, allowScrollSwitch);
    }

    public void scheduleRefresh(int roomId, int source, boolean allowScrollSwitch, long delay) {
        requestHistoryDelayed(roomId, source, allowScrollSwitch, delay);
    }

    public void release() {
        // Cancels every delayed request still waiting. Clearing delegate and activity also makes
        // any later request return early.
        handler.removeCallbacksAndMessages(null);
        delegate = null;
        activity = null;
    }
}
