/*
 * Fetches the list of rooms playing a mini program and hands it to a single listener through the
 * shared instance. setEnabled gates start, and each start sends one GET. stop and release raise
 * the run counter, so an answer that belongs to an earlier run is dropped.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.GuideBrainRoomEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;

/**
 * 脑力挑战入口的房间：正在玩小程序的房间列表（FxUrlKeys.miniprogramPlayingList），每次 start 请求一次，
 * 交给当前的监听者。
 */
public class BrainRoomHelper {

    public interface OnBrainRoomListener {
        void onRoomListUpdate(List<GuideBrainRoomEntity> list);
    }

    private static final String PLAYING_LIST_URL = "https://service.example/fxservice/miniprogram/inner/playingList";

    private static final BrainRoomHelper INSTANCE = new BrainRoomHelper();

    private OnBrainRoomListener listener;
    private boolean enabled;
    /** Counts the runs: an answer that comes after stop() or a newer start() is dropped. */
    private int run;

    public static BrainRoomHelper getInstance() {
        return INSTANCE;
    }

    public void setListener(OnBrainRoomListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        if (!enabled) {
            return;
        }
        // Tags the request with this run. For example, start sets run to 1, then stop raises it to
        // 2, and the answer that arrives afterwards sees 1 != 2 and is dropped.
        final int current = ++run;
        HttpClientFactory.newRequest().url(PLAYING_LIST_URL).url(FxUrlKeys.miniprogramPlayingList)
                .method("GET")
                .execute(new NetworkCallbacks.ListCallback<GuideBrainRoomEntity>() {
                    @Override
                    public void onSuccess(List<GuideBrainRoomEntity> list) {
                        // The answer is also dropped when the helper was disabled in the meantime
                        // or has no listener.
                        if (current == run && enabled && listener != null) {
                            listener.onRoomListUpdate(list);
                        }
                    }
                });
    }

    public void stop() {
        run++;
    }

    /**
     * Clears enabled as well as the listener, so neither a later start nor an answer still in
     * flight reaches the old listener.
     */
    public void release() {
        stop();
        enabled = false;
        listener = null;
    }
}
