/*
 * Chooses, each time a source is built, between a video's original and low-bitrate address, and
 * decides whether that source may use the local proxy. createPlaySource reads three inputs: the
 * network level pushed through the observer, a flag that a video failed before its first frame,
 * and the Session's proxy failure count. The per-video flags expect reset at each new video,
 * followed by onFirstFrameRendered or onPlayError. release clears everything except the proxy
 * failures.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import android.text.TextUtils;

import com.zaltatro.fanxing.modul.playlist.entity.PlaySource;

/**
 * 列表短视频的播放地址选择：网络差（由 BiPlaylistEventHelper 的网络延时监控通知）或本条视频
 * 首帧前出错时改播低码率地址；本地代理（缓存）连续失败后，新的播放源不再走代理。
 */
public class ProxyManager {

    /**
     * 播放的是原地址
     */
    public static final int RENDER_ORIGIN = 0;

    /**
     * 播放的是低码率地址
     */
    public static final int RENDER_LOW = 1;

    private static final int MAX_PROXY_FAILURES = 2;

    /**
     * -1 means no level has been reported yet, which counts as a good network; release returns to
     * it.
     */
    private volatile int netStatus = -1;
    private int renderState = RENDER_ORIGIN;
    private boolean rendered;
    /**
     * Survives reset, so a video that failed before rendering also makes the next source low. Only
     * a first frame or release clears it.
     */
    private boolean failedBeforeRender;
    private final Session session = new Session();
    private final NetStatusObserver netStatusObserver = new NetStatusObserver() {
        @Override
        public void onNetStatusChanged(int status) {
            netStatus = status;
        }
    };

    public interface NetStatusObserver {
        /**
         * @param status NetDelayMonitor.getNetStatusLevel 的等级
         */
        void onNetStatusChanged(int status);
    }

    /**
     * 本地代理的使用情况
     */
    public static class Session {
        private boolean playing;
        private int failures;

        public void onStart() {
            playing = true;
        }

        /**
         * 代理播放出错
         */
        public void onError(int what) {
            // Only an error during a started proxy play counts, so repeated errors after one
            // onStart add a single failure.
            if (playing) {
                failures++;
            }
            playing = false;
        }

        /**
         * 代理缓存（预取）失败
         */
        public void onFail() {
            failures++;
        }

        boolean isProxyUsable() {
            // With the limit of 2, the second counted failure makes this false for every later
            // source. Nothing in Session lowers failures again.
            return failures < MAX_PROXY_FAILURES;
        }
    }

    /**
     * The low address is chosen when there is one and the network is unusable or poor (level 0 or
     * 3), or when the previous source failed before its first frame.
     */
    public PlaySource createPlaySource(String playUrl, String hash, String lowUrl, String lowHash) {
        boolean poorNetwork = netStatus == 0 || netStatus == 3;
        // Example: netStatus 3 with a non-empty lowUrl gives the low source and RENDER_LOW. An
        // empty lowUrl always gives the original.
        boolean useLow = !TextUtils.isEmpty(lowUrl) && (poorNetwork || failedBeforeRender);
        PlaySource source = useLow ? PlaySource.create(lowUrl, lowHash) : PlaySource.create(playUrl, hash);
        renderState = useLow ? RENDER_LOW : RENDER_ORIGIN;
        source.setProxyEnabled(session.isProxyUsable());
        return source;
    }

    /**
     * 新的一条视频开始
     */
    public void reset() {
        rendered = false;
    }

    public int getRenderState() {
        return renderState;
    }

    public void onFirstFrameRendered() {
        rendered = true;
        failedBeforeRender = false;
    }

    public void onPlayError() {
        if (!rendered) {
            failedBeforeRender = true;
        }
    }

    public void onStop() {
        session.playing = false;
    }

    public void release() {
        onStop();
        rendered = false;
        failedBeforeRender = false;
        netStatus = -1;
    }

    public Session getSession() {
        return session;
    }

    public NetStatusObserver getNetStatusObserver() {
        return netStatusObserver;
    }
}
