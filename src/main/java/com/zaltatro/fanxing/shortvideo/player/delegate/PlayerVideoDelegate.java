/*
 * Drives one player page's video. bindView hooks the TextureView and finds the cover, play button,
 * loading and offline views, and bindData records the video. updatePlay runs on visibility
 * changes, taps, keyboard, network and host resume or pause, and decides through canPlay whether
 * to open, start or pause. The MvPlayManager is made on the first preparePlay, and the Surface
 * from the TextureView is handed to it whichever of the two comes first. Completion reopens the
 * same link, so the video loops while the page may play, and onDestroy releases the player and the
 * surface.
 */
package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.shortvideo.player.service.locator.PlayerServiceLocator;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

/**
 * Plays the video of one player page on its own player, drawn into the page's TextureView: the
 * cover shows until the first frame, a tap pauses or resumes, the video starts again when it ends.
 * It plays only while the page is the visible one and the host is in front.
 */
public class PlayerVideoDelegate extends MessageFactory implements TextureView.SurfaceTextureListener {
    /**
     * Passed unchanged to the player as PlayerParam.playType.
     */
    private final int pageType;
    private int pageIndex = -1;
    private MvPlayManager playManager;
    private Surface surface;
    private ImageView coverView;
    private View playButton;
    private View loadingView;
    private View noNetworkView;
    private SelectedVideoEntity video;
    private boolean pageVisible;
    private boolean userPaused;
    /**
     * Whether the current link has been handed to the player. A new link or a finished play clears
     * it, so the next updatePlay opens the video again.
     */
    private boolean opened;
    private boolean controlsVisible = true;

    public PlayerVideoDelegate(Activity activity, PlayerServiceLocator serviceLocator, int pageType) {
        super(activity);
        this.pageType = pageType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        TextureView textureView = (TextureView) view.findViewById(R.id.fx_sv_player_play_view);
        textureView.setSurfaceTextureListener(this);
        coverView = (ImageView) view.findViewById(R.id.fx_sv_player_first_frame);
        playButton = view.findViewById(R.id.fx_sv_player_play_btn);
        loadingView = view.findViewById(R.id.fx_sv_line_loading);
        noNetworkView = view.findViewById(R.id.fx_sv_player_no_network_view);
    }

    public void bindData(SelectedVideoEntity video, StarInfoEntity starInfo) {
        // A null on either side counts as a change. Rebinding the same link keeps the player's
        // state and does not reset the cover.
        boolean changed = this.video == null || video == null || !TextUtils.equals(this.video.link, video.link);
        this.video = video;
        if (changed) {
            opened = false;
            if (coverView != null && video != null && !TextUtils.isEmpty(video.cover)) {
                coverView.setVisibility(View.VISIBLE);
                ImageLoader.with(activity).load(video.cover).into(coverView);
            }
        }
    }

    /** Opens the video on the player; it starts as soon as it is prepared, if the page may play. */
    public void preparePlay() {
        if (video == null || TextUtils.isEmpty(video.link) || activity == null) {
            return;
        }
        // The player and its two listeners are made once and reused for every later open.
        if (playManager == null) {
            playManager = new MvPlayManager(activity);
            playManager.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(PlayerAdapter player, int width, int height) {
                    setVisible(loadingView, false);
                    setVisible(coverView, false);
                    // A player prepared while the page may not play stays ready, and a later
                    // updatePlay starts it.
                    if (canPlay()) {
                        playManager.startPlay();
                    }
                }
            });
            playManager.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(PlayerAdapter player) {
                    // Clearing opened first means that, if the page cannot play now, updatePlay
                    // later reopens the video instead of starting a finished player.
                    opened = false;
                    if (canPlay()) {
                        preparePlay();
                    }
                }
            });
            // The surface may already exist if the TextureView became available before the player
            // was made. Otherwise onSurfaceTextureAvailable hands it over with its real size.
            if (surface != null) {
                playManager.initNewRender(surface, 0, 0);
            }
        }
        PlayerParam param = new PlayerParam();
        param.path = video.link;
        param.playType = pageType;
        playManager.playDataSource(param);
        Logger.debug("PlayerVideoDelegate", "preparePlay page " + pageIndex + ": " + video.videoId);
        opened = true;
        setVisible(loadingView, true);
    }

    private boolean canPlay() {
        // paused is not declared here and comes from the superclass. The page plays only when it
        // is visible, not paused there, and not paused by a tap.
        return pageVisible && !paused && !userPaused;
    }

    /** Plays when the page may, else pauses; opens the video first when it was not opened yet. */
    private void updatePlay() {
        if (canPlay()) {
            if (!opened) {
                preparePlay();
            } else if (playManager != null) {
                playManager.startPlay();
            }
        } else if (playManager != null && playManager.isPlaying()) {
            playManager.pausePlay();
        }
        // The play button shows only for a tap pause with the controls on, not for a pause caused
        // by leaving the page or the host.
        setVisible(playButton, controlsVisible && userPaused);
    }

    public void setPageVisible(boolean visible) {
        pageVisible = visible;
        if (!visible) {
            // Leaving the page clears a tap pause, so coming back plays again.
            userPaused = false;
        }
        updatePlay();
    }

    public void onSingleTap() {
        userPaused = !userPaused;
        updatePlay();
    }

    /** The keyboard came up over the video: it stops until a tap resumes it. */
    public void onKeyboardStateChanged() {
        // Only a playing video is stopped. It is marked as a user pause, so it stays stopped until
        // tapped.
        if (playManager != null && playManager.isPlaying()) {
            userPaused = true;
            updatePlay();
        }
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        setVisible(playButton, controlsVisible && userPaused);
    }

    public void onNetworkChanged(boolean connected) {
        setVisible(noNetworkView, !connected);
        // Going offline only shows the notice; playback is left as it is until the connection
        // returns.
        if (connected) {
            updatePlay();
        }
    }

    @Override
    public void onResume() {
        // super runs first, then updatePlay checks canPlay again for the host's new state. onPause
        // follows the same order.
        super.onResume();
        updatePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        updatePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playManager != null) {
            // The render is released before the player, and the surface last.
            playManager.releaseNewRender();
            playManager.release();
            playManager = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (playManager != null) {
            playManager.initNewRender(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (playManager != null) {
            playManager.surfaceChange(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (playManager != null) {
            playManager.releaseNewRender();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // The Surface wrapping the texture has been released here, and returning true lets the
        // TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
