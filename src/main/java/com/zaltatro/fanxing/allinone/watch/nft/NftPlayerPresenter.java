/*
 * Drives video playback for NFT items through a SeamlessPlayerClient taken from the activity's
 * intent extras, showing it in whichever VideoView was last set. A play request records the URL
 * and sets an active flag. The completion and error callbacks then replay or retry that URL while
 * active is set and the player is still attached to the current VideoView. Pause and stop clear
 * the flag; resume plays the stored URL again.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerListeners;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerEngine;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.nft.link.LinkManagerHelper;
import com.zaltatro.fanxing.allinone.watch.nft.link.SeamlessPlayerClient;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

public class NftPlayerPresenter extends MessageFactory implements PlayerListeners.OnCompletionListener,
        PlayerListeners.OnErrorListener {
    private final Handler handler;
    private final SeamlessPlayerClient player;
    /**
     * The last delayed load that has not run yet; loadDelayed replaces it and onDestroy removes
     * it.
     */
    private Runnable pendingLoad;
    private String currentUrl;
    private boolean active;
    private VideoView videoView;

    public NftPlayerPresenter(Activity activity) {
        super(activity);
        this.currentUrl = "";
        this.handler = new Handler(Looper.getMainLooper());
        // The player comes from the activity's intent extras; saveState puts it back into a
        // Bundle.
        player = LinkManagerHelper.getLinkManager(activity.getIntent().getExtras());
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
        player.attachView(videoView);
    }

    /**
     * A new request within 100 ms cancels the earlier one, so only the last URL given is played.
     */
    public void loadDelayed(final String url) {
        Runnable pendingLoad  = this.pendingLoad;
        if (pendingLoad != null) {
            handler.removeCallbacks(pendingLoad);
        }
        Runnable newLoad = new Runnable() {
            @Override
            public void run() {
                    play(url);
            }
        };
        this.pendingLoad = newLoad;
        this.handler.postDelayed(this.pendingLoad, 100L);
    }

    /**
     * Empty URLs are ignored, including the empty one that stopPlayback leaves behind.
     */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        currentUrl = url;
        active = true;
        bindListeners();
        int res = player.playSeamless(url);
        // A result of -1 ends here without attaching a view. A result of 1 resets the renderer and
        // applies the video's size before the view is attached.
        if (res == -1) {
            return;
        } else if (res == 1) {
            player.resetRender();
            restorePosition();
        }

        if (videoView != null) {
            player.attachView(videoView);
        }
    }

    private void bindListeners() {
        LinkManagerHelper.clearListeners(player);
        player.setListener((PlayerListeners.OnCompletionListener) this);
        player.setListener((PlayerListeners.OnErrorListener) this);
    }

    /**
     * While active, finishing replays the same URL, so the video loops.
     */
    @Override
    public void onCompletion(PlayerEngine manager) {
        if (!this.canPlay()) {
            return;
        }
        if (this.active) {
            this.play(this.currentUrl);
        }
    }

    /**
     * Callbacks are acted on only while the player is attached to this presenter's current
     * VideoView.
     */
    private boolean canPlay() {
        return player.isAttachedTo(this.videoView);
    }

    /**
     * While active, an error resets the renderer, retries, attaches the view again and reapplies
     * the video size.
     */
    @Override
    public void onError(PlayerEngine manager, int error, int extra) {
        if (!this.canPlay()) {
            return;
        }
        if (this.active) {
            this.player.resetRender();
            this.player.retry();
            if (this.videoView != null) {
                this.player.attachView(this.videoView);
            }
            this.restorePosition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingLoad != null) {
            handler.removeCallbacks(pendingLoad);
            pendingLoad = null;
        }
        LinkManagerHelper.release(player);
    }

    public Bundle saveState() {
        return LinkManagerHelper.putLinkManager(null, player);
    }

    @Override
    public void onResume() {
        super.onResume();
        play(currentUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        player.detachView();
        if (this.videoView != null) {
            this.videoView.setRenderCallback(null);
        }
    }

    /**
     * Pauses if the player is playing, and stops it if it is neither playing nor paused.
     */
    public void pausePlayback() {
        active = false;
        if (player.isPlaying()) {
            player.pausePlay();
        } else if (!player.isPaused()) {
            player.stopPlay();
        }
    }

    private void restorePosition() {
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        if (videoView != null) {
            videoView.setVideoSize(width, height);
        }
    }

    /**
     * Clears the URL as well, so a later onResume plays nothing until play is called with a new
     * URL.
     */
    public void stopPlayback() {
        active = false;
        player.stopPlay();
        player.detachView();
        currentUrl = "";
        if (videoView != null) {
            videoView.setRenderCallback(null);
        }
    }

    @Override
    protected boolean needsEventRegistration() {
        return false;
    }
}
