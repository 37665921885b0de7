/*
 * Drives video playback for a collection play screen through a seamless player obtained from the
 * intent extras, and reports state to a Handler.Callback as numbered messages. Host lifecycle
 * calls steer it. Resume schedules startPlayback after a short delay; pause cancels that, pauses
 * the player and detaches the view; destroy releases the player. startPlayback sets
 * wasPlayingBeforeBackground, and pausePlayback and destroy clear it. The player listeners, the
 * progress ticker and the audio-focus listener check this flag or the view attachment before
 * acting. While playing, progress goes out as message 2 every 100 ms.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.adapter.player.IMediaPlayer;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnBufferingEndListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnRestartListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnResumeListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.AudioFocusHelper;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity;
import com.zaltatro.fanxing.allinone.watch.nft.link.LinkManagerHelper;
import com.zaltatro.fanxing.allinone.watch.nft.link.SeamlessPlayerClient;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.lang.ref.WeakReference;

/**
 * 播放设计
 */
public class DigitalCollectionPlayerDelegate extends MessageFactory implements
        OnCompletionListener,
        OnErrorListener,
        OnRestartListener,
        OnBufferingEndListener,
        OnResumeListener {

    private final Handler.Callback callback;
    private final SeamlessPlayerClient playerController;
    private final DigitalCollectionPlayEntity playInfo;
    /**
     * The listener reaches this delegate only through a WeakReference, so registering with
     * AudioFocusHelper does not hold it strongly.
     */
    private final WeakPlayStateListener stateListener = new WeakPlayStateListener(this);
    private final Handler mainHandler;
    private VideoView playerView;
    private int currentPositionMs;
    private ImageView coverImage;
    private boolean wasPlayingBeforeBackground;
    private Runnable startRunnable;

    public DigitalCollectionPlayerDelegate(Activity activity, Handler.Callback callback) {
        super(activity);
        this.callback = callback;
        // Bound to the main looper, so the delayed start runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        Bundle bundle = activity.getIntent().getExtras();
        // 获取联播链
        playerController = LinkManagerHelper.getLinkManager(bundle);
        playInfo = parsePlayInfo(bundle);
    }

    private DigitalCollectionPlayEntity parsePlayInfo(Bundle bundle) {
        if (bundle != null) {
            DigitalCollectionPlayEntity info = bundle.getParcelable("key_play_info");
            if (info != null) {
                return info;
            }
        }
        // Falling back to an empty entity keeps playInfo non-null, so later reads of videoUrl and
        // videoCover need no null check on playInfo itself.
        return new DigitalCollectionPlayEntity();
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        playerView = rootView.findViewById(R.id.nft_video_view);
        coverImage = rootView.findViewById(R.id.nft_cover_image);
        ImageLoader.with(getHostContext())
                .load(playInfo.videoCover)
                .placeholder(R.color.nft_cover_placeholder)
                .into(coverImage);
    }

    @Override
    public void onHostResume() {
        super.onHostResume();
        schedulePlay();
    }

    @Override
    public void onHostPause() {
        super.onHostPause();
        if (startRunnable != null) {
            mainHandler.removeCallbacks(startRunnable);
        }
        pausePlayback();
        // The view is detached after pausing and its render callback is cleared; startPlayback
        // attaches the view again.
        playerController.detachView();

        if (playerView != null) {
            playerView.setRenderCallback(null);
        }
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // The flag is cleared so that any late player or focus callback that checks it finds
        // playback off.
        LinkManagerHelper.release(playerController);
        wasPlayingBeforeBackground = false;
    }

    private void registerListeners() {
        // Listeners are cleared first and then set to this delegate, so the player's events reach
        // this instance after every start.
        LinkManagerHelper.clearListeners(playerController);
        playerController.setOnCompletionListener(this);
        playerController.setOnErrorListener(this);
        playerController.setOnBufferingEndListener(this);
        playerController.setOnResumeListener(this);
        playerController.setOnRestartListener(this);
    }


    /**
     * Only the newest request survives. A pending start is cancelled and a new one is posted 100
     * ms later, so two quick resumes start playback once.
     */
    public void schedulePlay() {
        if (startRunnable != null) {
            mainHandler.removeCallbacks(startRunnable);
        }
        startRunnable = new Runnable() {
            @Override
            public void run() {
                startPlayback();
            }
        };
        mainHandler.postDelayed(startRunnable, 100);
    }

    public void startPlayback() {
        // A null URL becomes an empty string, so playSeamless always gets a non-null value.
        String playUrl = playInfo.videoUrl == null ? "" : playInfo.videoUrl;
        wasPlayingBeforeBackground = true;

        registerListeners();
        AudioFocusHelper.getInstance(getContext()).requestFocus(stateListener);

        // 播放无缝链接
        int playState = playerController.playSeamless(playUrl);
        // playSeamless returns a state. -1 stops here without attaching the view; 1 starts the
        // player and sends messages 1 and 6; any other value only attaches the view.
        if (playState == -1) {
            return;
        }

        if (playState == 1) {
            playerController.startPlay();
            dispatchMessage(obtainMessage(1));
            dispatchMessage(obtainMessage(6));
            startProgressTicker();
            syncVideoSize();
        }
        playerController.attachView(playerView);
    }

    public void pausePlayback(){
        wasPlayingBeforeBackground = false;
        // A playing player is paused, and one that is neither playing nor paused is stopped; an
        // already paused player is left alone. Message 0 is sent in every case.
        if (playerController.isPlaying()) {
            playerController.pausePlay();
        } else if (!playerController.isPaused()) {
            playerController.stopPlay();
        }
        // 暂停状态
        dispatchMessage(obtainMessage(0));

        stopProgressTicker();
        AudioFocusHelper.getInstance(getContext()).abandonFocus(stateListener);
    }

    /**
     * 进度更新
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // The ticker reposts itself every 100 ms and stops on its own once the host is
            // invalid, the view is detached or playback was paused. Seconds are truncated: 65,432
            // ms of 180,000 ms is sent as 65 and 180.
            if (!isHostInvalid() && isPlayerReady() && wasPlayingBeforeBackground) {
                int currentSec = (int) (playerController.getCurrentPosition() / 1000L);
                int totalSec = (int) (playerController.getDuration() / 1000L);
                dispatchMessage(obtainMessageWithArgs(2, currentSec, totalSec));
                ThreadHelper.postDelayed(this, 100L);
            }
        }
    };

    private void startProgressTicker() {
        // Removing before posting keeps a single ticker chain; without it, each start would add
        // another 100 ms loop.
        ThreadHelper.remove(progressTicker);
        ThreadHelper.post(progressTicker);
    }

    private void stopProgressTicker() {
        ThreadHelper.remove(progressTicker);
    }

    private void dispatchMessage(Message message) {
        if (this.callback != null) {
            this.callback.handleMessage(message);
        }
    }

    @Override
    public void onBufferingEnded(int code) {
        // Buffering that ends after a pause is ignored, so it cannot restart the ticker or resend
        // the playing messages.
        if (wasPlayingBeforeBackground) {
            // 缓冲结束
            dispatchMessage(obtainMessage(1));
            dispatchMessage(obtainMessage(6));
            startProgressTicker();
        }
    }

    private boolean isPlayerReady() {
        // Ready means the player is attached to this delegate's view, which is false after
        // onHostPause detaches it.
        return playerController.isAttachedTo(playerView);
    }


    @Override
    public void onError(PlayerAdapter player, int what, int extra) {
        // 错误信息展示
        dispatchMessage(obtainMessage(7));
    }

    @Override
    public void onPlaybackResumed() {
        if (isPlayerReady()) {
            // 当前播放进度
            dispatchMessage(obtainMessageWithArgs(2, (int) (playerController.getCurrentPosition() / 1000L), (int) (playerController.getDuration() / 1000L)));
            // After the immediate progress message, the ticker restarts 100 ms later and keeps
            // running only while the flag is set.
            ThreadHelper.remove(progressTicker);
            ThreadHelper.postDelayed(progressTicker, 100L);
        }
    }

    @Override
    public void onCompletion(PlayerAdapter player) {
        // 视频播放结束
        if (isPlayerReady() && wasPlayingBeforeBackground) {
            // At the end of the video, the ticker stops, message 0 goes out and startPlayback runs
            // again, so the video loops while it stays attached and unpaused.
            stopProgressTicker();
            // 暂停状态
            dispatchMessage(obtainMessage(0));
            // 播放器重新开始
            startPlayback();
        }
    }

    /**
     * Playing pauses, paused or stopped starts again, and any other state changes nothing.
     */
    public void togglePlayback() {
        if (playerController.isPlaying()) {
            pausePlayback();
        } else if (playerController.isPaused() || playerController.isStopped()) {
            startPlayback();
        }
    }

    public void seekToFraction(float fraction) {
        // Fractions outside 0 to 1 and a detached player are ignored. With a duration of 200,000
        // ms, 0.25 seeks to 50,000 ms and sends message 2 with 50 and 200.
        if (!isPlayerReady() || fraction < 0f || fraction > 1f) {
            return;
        }
        long duration = playerController.getDuration();
        currentPositionMs = (int) (duration * fraction);
        playerController.seekTo(currentPositionMs);

        dispatchMessage(obtainMessageWithArgs(2, currentPositionMs / 1000, (int) (duration / 1000L)));
        // After a seek the ticker stays off until startProgressTicker runs or onPlaybackResumed
        // reposts it.
        stopProgressTicker();
    }


    @Override
    public void restartPlayback(IMediaPlayer player, int msg, int extra) {
        // A restart is only honoured while attached and unpaused. It resets the render and
        // reattaches the view before copying the video size.
        if (isPlayerReady() && wasPlayingBeforeBackground) {
            playerController.startPlay();
            playerController.resetRender();
            playerController.attachView(playerView);
            syncVideoSize();
        }
    }

    private void syncVideoSize() {
        int width = playerController.getVideoWidth();
        int height = playerController.getVideoHeight();
        playerView.setVideoSize(width, height);
    }

    private static class WeakPlayStateListener extends AudioFocusHelper.FocusListener {

        private final WeakReference<DigitalCollectionPlayerDelegate> ownerRef;

        private WeakPlayStateListener(DigitalCollectionPlayerDelegate fragment) {
            ownerRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFocusChanged(boolean play) {
            DigitalCollectionPlayerDelegate owner = ownerRef.get();
            // A collected delegate or a detached player makes focus changes a no-op; otherwise a
            // gain starts playback and a loss pauses it.
            if (owner == null || !owner.isPlayerReady()) {
                return;
            }
            if (play) {
                owner.startPlayback();
            } else {
                owner.pausePlayback();
            }
        }
    }
}
