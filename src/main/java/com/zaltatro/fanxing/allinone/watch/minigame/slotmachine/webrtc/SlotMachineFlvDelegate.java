/*
 * Plays a slot machine's FLV stream on the texture view found in the attached view, building a new
 * FxLivePlayer for each address it tries. playWithInfo stores the machine id and the stream info,
 * and play takes the next address from that info and starts the player. onError moves on to
 * further addresses, up to three times per play. The surface listener hands the texture's surface
 * to any current player. The lifecycle callbacks stop the player on pause, restart it on resume
 * while still active, and drop the stream info on destroy.
 */
package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zaltatro.common.player.fxplayer.player.FxPlayer;
import com.zaltatro.common.player.fxplayer.player.live.FxLivePlayer;
import com.zaltatro.common.player.fxplayer.player.live.LiveParam;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.entity.MachineStreamInfo;

/**
 * The slot machine's stream over FLV, where WebRTC has no source or fails: plays the stream info's
 * FLV addresses in turn on the machine's texture view while active.
 */
public class SlotMachineFlvDelegate extends MessageFactory implements FxPlayer.OnFxPlayerListener {
    private static final String TAG = "SlotMachineFlvDelegate";
    private FxLivePlayer player;
    private TextureView textureView;
    private Surface surface;
    private String starKid;
    /**
     * Supplies addresses in turn through nextStreamSrc; while it is null there is nothing to play.
     */
    private MachineStreamInfo streamInfo;
    private String source;
    /**
     * active says whether the stream should show; paused follows the page's lifecycle and keeps
     * startPlayer from starting.
     */
    private boolean active;
    private boolean muted;
    private boolean paused;
    /**
     * Retries made since the last play call, capped at three in onError.
     */
    private int errorCount;

    public SlotMachineFlvDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        textureView = view.findViewById(R.id.slot_machine_flv_view);
        if (textureView == null) {
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // A player built before the surface existed gets its render target here; players
                // built later pick the surface up in startPlayer.
                surface = new Surface(texture);
                if (player != null) {
                    player.initNewRender(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.releaseNewRender();
                }
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                // Returning true lets TextureView release the surface texture, since the player's
                // render and the Surface have been let go.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setActive(boolean active) {
        this.active = active;
        // Going inactive stops the player but keeps the stream info, so play can start again
        // later.
        if (!active) {
            stopPlayer();
        }
        if (textureView != null) {
            textureView.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Stops the stream and forgets the machine's stream info. */
    public void reset() {
        stopPlayer();
        streamInfo = null;
        source = null;
    }

    public void playWithInfo(String starKid, MachineStreamInfo info) {
        this.starKid = starKid;
        this.streamInfo = info;
        play(starKid);
    }

    /** Plays the next FLV address of the machine's stream info. */
    public void play(String starKid) {
        // Only a call for the machine stored by playWithInfo plays; a different id or missing info
        // is ignored.
        if (streamInfo == null || !TextUtils.equals(this.starKid, starKid)) {
            return;
        }
        String next = streamInfo.nextStreamSrc();
        if (TextUtils.isEmpty(next)) {
            return;
        }
        setActive(true);
        source = next;
        // Each play begins with a fresh retry budget.
        errorCount = 0;
        startPlayer();
    }

    private void startPlayer() {
        // While paused only the source is recorded, and onResume starts the player if the stream
        // is still active.
        if (paused || TextUtils.isEmpty(source)) {
            return;
        }
        // Stopping first releases any earlier player, so only one plays at a time.
        stopPlayer();
        player = new FxLivePlayer();
        player.setFxPlayerListener(this);
        if (surface != null && textureView != null) {
            player.initNewRender(surface, textureView.getWidth(), textureView.getHeight());
        }
        LiveParam param = new LiveParam();
        param.path = source;
        player.setDataSource(param);
        player.startPlay();
    }

    private void stopPlayer() {
        if (player != null) {
            player.stopPlay();
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // player is null after onPause, so this restarts the stream at the current source.
        if (active && player == null) {
            startPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reset();
    }

    @Override
    public void onError(FxPlayer player, int errorType, int subCode) {
        Logger.d(TAG, "flv error " + errorType + "/" + subCode + ": " + source);
        // The next address is tried, up to three times for each play, as the RTC path retries.
        if (player == this.player && streamInfo != null && errorCount < 3) {
            // The identity check skips errors from a replaced player; after the third retry,
            // further errors are only logged.
            errorCount++;
            source = streamInfo.nextStreamSrc();
            startPlayer();
        }
    }

    @Override
    public void onInfo(FxPlayer player, int infoType, int value) {
    }

    @Override
    public void onEvent(FxPlayer player, int event, int value) {
    }

    @Override
    public void onData(FxPlayer player, int dataType, int dataLen, byte[] data) {
    }
}
