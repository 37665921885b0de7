/*
 * Wraps an FxPlayer behind PlayerAdapter and, before each PlayerParam reaches the player, may swap
 * in a loopback proxy path from a ProxyManager. The native library is loaded in the constructor;
 * if that fails, player stays null and every method becomes a no-op or returns a default such as
 * 0, -1 or false. The last param given to setDataSource is kept in playParam. The prepared
 * callback, the error callback and stop all call releaseProxyPath, which hands the proxy path back
 * to the manager only when forceCloseProxy is set.
 */
package com.zaltatro.fanxing.core.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.zaltatro.common.player.fxplayer.FxLibraryLoader;
import com.zaltatro.fanxing.allinone.adapter.player.MediaInfo;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.base.fastream.entity.RenderInfo;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.provider.player.FxPlayer;
import com.zaltatro.fanxing.core.player.proxy.LocalProxyManager;
import com.zaltatro.fanxing.core.player.proxy.ProxyManager;
import com.zaltatro.fanxing.debug.DebugConfig;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.proxy.UnicomProxy;

/**
 * 播放器封装，支持
 * 1.播放代理 缓存
 * 2.部分情况代理
 */
public class ProxyPlayer implements PlayerAdapter {

    /**
     * Guards only the creation of player in the constructor and its release; the other calls do
     * not take it.
     */
    private final Object lock = new Object();
    private boolean libraryLoaded = false;
    private FxPlayer player = null;
    private ProxyManager proxyManager;
    /**
     * Last param given to setDataSource; releaseProxyPath reads its proxyPath and clears it.
     */
    private PlayerParam playParam;
    /**
     * Set only after a successful initRender and cleared by releaseRender, so getRenderInfo
     * returning null means no render is live.
     */
    private RenderInfo renderSurface;

    public ProxyPlayer(Context context) {
        // If loading fails, neither player nor proxyManager is created, and the null checks in
        // each method keep the wrapper inert.
        libraryLoaded = FxLibraryLoader.loadLibrary();//加载库
        if (libraryLoaded) {
            synchronized (lock) {
                player = new FxPlayer();
                proxyManager = new LocalProxyManager();
            }
        }
    }

    @Override
    public void setPreparedListener(final OnPreparedListener listener) {
        if (player != null) {
            // The caller's listener is wrapped so the proxy path is released before the callback
            // runs; even a null listener installs the wrapper, so the release still happens.
            player.setPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaInfo mediaInfo) {
                    releaseProxyPath();

                    if (null != listener) {
                        listener.onPrepared(mediaInfo);
                    }
                }
            });
        }
    }

    @Override
    public void setErrorListener(final OnErrorListener listener) {
        if (player != null) {
            // Same wrapping as the prepared listener: an error also gives the proxy path back
            // before the caller is told.
            player.setErrorListener(new OnErrorListener() {
                @Override
                public void onError(MediaInfo mediaInfo, int errorType, int errorCode) {
                    releaseProxyPath();

                    if (null != listener) {
                        listener.onError(mediaInfo, errorType, errorCode);
                    }
                }
            });
        }
    }

    @Override
    public void setBufferingListener(OnBufferingListener listener) {
        if (player != null) {
            player.setBufferingListener(listener);
        }
    }

    @Override
    public void setVideoSizeListener(OnVideoSizeListener listener) {
        if (player != null) {
            player.setVideoSizeListener(listener);
        }
    }

    @Override
    public void setCompletionListener(OnCompletionListener listener) {
        if (player != null) {
            player.setCompletionListener(listener);
        }
    }

    @Override
    public void setInfoListener(OnInfoListener listener) {
        if (player != null) {
            player.setInfoListener(listener);
        }
    }

    @Override
    public void setDataSource(PlayerParam param) {
        if (player != null) {
            //先清空代理路径
            param.proxyPath = null;
            if (proxyManager != null) {
                Logger.debug("local_proxy", "playDataSource " + param.path);
                // For the Unicom case, the original path goes to the manager's cancelDownload and
                // no proxy path is set, so playback uses param.path.
                if (param.useUnicomProxy && UnicomProxy.getInstance().isEnabled()) {
                    Logger.debug("local_proxy", "setupUnicomProxy");
                    proxyManager.cancelDownload(param.path);
                } else if (param.useProxy && !shouldUseProxy()) {
                    // With debug config off, a proxy path is fetched only when the network check
                    // says yes; an exception from the check leaves hasNet false and so gives no
                    // proxy.
                    if (!DebugConfig.isEnabled()) {
                        boolean hasNet = false;
                        try {
                            hasNet = NetworkHelper.isNetworkAvailable(LiveDelegateHolder.getDelegate().getApplication());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (hasNet) {
                            param.proxyPath = proxyManager.getProxyPath(param.path, param.proxyHash);
                        } else {
                            param.proxyPath = null;
                        }
                    } else {
                        // With debug config on, the proxy path is fetched without any network
                        // check.
                        param.proxyPath = proxyManager.getProxyPath(param.path, param.proxyHash);
                        Logger.debug("local_proxy", "getProxyPath" + param.proxyPath);
                    }
                }
            }

            // Stored so releaseProxyPath can later find the path taken here;
            // LocalProxyManager.getProxyPath has already raised the ref count for a loopback path.
            playParam = param;
            player.setDataSource(param);
        }
    }

    private boolean shouldUseProxy() {
        // True only when both checks pass; setDataSource uses its negation to allow the proxy.
        if (NetworkUtils.isDirectNetwork() && HttpRequestHelper.getStaticRequestProtocol().isSupported()) {
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
            // Releases the proxy path after the player stops, just as the prepared and error
            // callbacks do.
            releaseProxyPath();
        }
    }

    @Override
    public boolean isPlaying() {
        // All four state checks return false without a player, and each compares getPlayerState
        // with a single code, so any other state reads false in all four.
        return player != null && 3 == player.getPlayerState();
    }

    @Override
    public boolean isPaused() {
        return player != null && 4 == player.getPlayerState();
    }

    @Override
    public boolean isCompleted() {
        return player != null && 6 == player.getPlayerState();
    }

    @Override
    public boolean isPreparing() {
        return player != null && 2 == player.getPlayerState();
    }

    @Override
    public void release() {
        // Shares lock with the constructor; player is not set to null here, so the null checks in
        // other methods still pass afterwards.
        synchronized (lock) {
            if (player != null) {
                player.release();
            }
        }
    }

    @Override
    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean initRender(Surface view, int color, int blurLevel) {

        if (player != null) {
            // renderSurface records the surface, color and blur level only when the player accepts
            // them; on failure it keeps any earlier value.
            if (player.initRender(view, color, blurLevel)) {
                renderSurface = new RenderInfo(view, color, blurLevel);
                return true;
            } else {
                Logger.error("KugouPlayer", "渲染初始化失败");
                return false;
            }
        }

        return false;
    }

    @Override
    public RenderInfo getRenderInfo() {
        return renderSurface;
    }

    @Override
    public void updateRender(Surface view, int color, int blurLevel) {
        if (player != null) {
            // Does not touch renderSurface, so getRenderInfo keeps the values given to initRender.
            player.updateRender(view, color, blurLevel);
        }
    }

    @Override
    public void releaseRender() {
        if (player != null) {
            player.releaseRender();
            renderSurface = null;
        }
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        if (player != null) {
            return player.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }


    @Override
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public void setSourcePath(String filePath, long startPosition, long endPosition) {
        if (player != null) {
            player.setSourcePath(filePath);
        }
    }

    @Override
    public void mute() {
        if (player != null) {
            player.setMuted(true);
        }
    }

    @Override
    public void unmute() {
        if (player != null) {
            player.setMuted(false);
        }
    }

    @Override
    public int getBitrate() {
        // Bitrate and rotation give -1 without a player, while size, position, buffer and duration
        // give 0.
        if (player != null) {
            return player.getBitrate();
        }
        return -1;
    }

    @Override
    public int getRotation() {
        if (player != null) {
            return player.getRotation();
        }
        return -1;
    }

    @Override
    public void setFxPlayerInfoListener(OnSeekCompleteListener infoListener) {
        if (player != null) {
            // The listener is installed as the seek-complete listener, whatever the method name
            // says.
            player.setSeekCompleteListener(infoListener);
        }
    }

    @Override
    public int getPlayerState() {
        if (player != null) {
            return player.getPlayerState();
        }
        return 0;
    }

    @Override
    public void setSpeed(int speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public boolean isSeekable() {
        if (player != null) {
            return player.isSeekable();
        }
        return false;
    }

    /**
     * Synchronized on this rather than on lock. Gives the path back only when forceCloseProxy is
     * set and proxyPath is non-empty. Clearing proxyPath makes a second call, for example prepare
     * followed by stop, a no-op, so the manager's count drops once per setDataSource.
     */
    private synchronized void releaseProxyPath() {
        //forceCloseProxy 时释放代理路径
        if (proxyManager != null && playParam != null && playParam.forceCloseProxy && !TextUtils.isEmpty(playParam.proxyPath)) {
            proxyManager.releaseProxyPath(playParam.proxyPath);
            playParam.proxyPath = null;
        }
    }

}
