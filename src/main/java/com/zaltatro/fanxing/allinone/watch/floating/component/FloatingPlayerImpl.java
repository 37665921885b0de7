/*
 * Two players are built on first use and report through the same business messages: the live
 * StreamPlayer from getLivePlayer and the MvPlayManager from getUrlPlayer. startPlay stops the MV
 * player and playUrl stops the live player before either starts, so the two do not play together.
 * mvIndex decides what play() restarts: startPlay and onPlaybackReady set it to -1, and playMv
 * sets it to the MV's index. The constructor registers this object as a listener of the business;
 * release drops both players, and the next call builds them again.
 */
package com.zaltatro.fanxing.allinone.watch.floating.component;

import android.net.NetworkInfo;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.entity.SizeChangeEvent;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingPlayer;
import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.StreamLayoutReceiver;

import java.util.ArrayList;

/**
 * The floating window's player of a live room: the room's stream plays through the stream
 * agent's room player, a playback or the star's MVs (by their addresses) through an MV player.
 * What happens reaches the window's business: 103 loading, 104 playing (arg1 1 on the first
 * frame), 105 an error, 20507 the picture's size. The next MV follows the one that ends.
 */
public class FloatingPlayerImpl implements FloatingPlayer, FloatingListener, StreamLayoutReceiver {

    private final IFloatingLiveBusiness business;
    private StreamPlayer livePlayer;
    private StreamAgent.Callbacks.PlayerListener liveListener;
    private MvPlayManager urlPlayer;
    private int roomId;
    private int streamType;
    /**
     * Defaults to 2 until startPlay or onLayoutChanged sets it; play, resume and onNetworkChanged
     * restart the live stream with this value.
     */
    private int layout = 2;
    private boolean partyMode;
    private boolean silent;
    private boolean background;
    /**
     * Reset only by release, so arg1 of message 104 is 1 for the first frame after the players are
     * built and 0 for every later one.
     */
    private boolean firstFrameShown;
    private ArrayList<String> mvList;
    /**
     * -1 means the current source is the live stream or a playback; 0 or more is the MV that
     * play() starts again.
     */
    private int mvIndex = -1;

    public FloatingPlayerImpl(IFloatingLiveBusiness business) {
        this.business = business;
        business.addListener(this);
    }

    private void sendToBusiness(int what, int arg1, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        business.sendMessage(msg);
    }

    private void onFirstFrame() {
        // For example, the first frame after construction sends 104 with arg1 1, and a first frame
        // after a layout switch sends 0.
        sendToBusiness(104, firstFrameShown ? 0 : 1, null);
        firstFrameShown = true;
    }

    private StreamPlayer getLivePlayer() {
        if (livePlayer == null) {
            liveListener = new StreamAgent.Callbacks.PlayerListener() {
                @Override
                public void onPrepared(long roomId, int entity, int width, int height) {
                    // No size is reported in party mode or when the stream gives a zero dimension,
                    // so the window keeps its current size.
                    if (!partyMode && width > 0 && height > 0) {
                        sendToBusiness(20507, 0, new SizeChangeEvent(0, 0, width, height));
                    }
                }

                @Override
                public void onFirstFrameRendered(long roomId, int entity, int delay) {
                    onFirstFrame();
                }

                @Override
                public void onError(long roomId, int entity, int type, int extra) {
                    sendToBusiness(105, type, null);
                }
            };
            // setMute takes the silent flag only at build time; later changes reach this player
            // through setSoundMode.
            livePlayer = StreamAgent.getInstance().newPlayerBuilder().setLoop(false).setMute(silent)
                    .setAutoRetry(true).setStreamType(2).setListener(liveListener).build();
        }
        return livePlayer;
    }

    private MvPlayManager getUrlPlayer() {
        if (urlPlayer == null) {
            urlPlayer = new MvPlayManager(business.getContext());
            urlPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(PlayerAdapter player, int width, int height) {
                    // The MV player is started here, once it is prepared, and not in playUrl.
                    urlPlayer.startPlay();
                    if (!partyMode && width > 0 && height > 0) {
                        sendToBusiness(20507, 0, new SizeChangeEvent(0, 0, width, height));
                    }
                }
            });
            urlPlayer.setOnFirstFrameRenderListener(new OnFirstFrameRenderListener() {
                @Override
                public void onFirstFrameRender(int what) {
                    onFirstFrame();
                }
            });
            urlPlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public void onError(PlayerAdapter player, int what, int extra) {
                    sendToBusiness(105, what, null);
                }
            });
            urlPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(PlayerAdapter player) {
                    // Plays the next MV in the list, if there is one. For example, with 3 MVs and
                    // index 2 ending, 3 is not less than 3, so playback stops there.
                    if (mvList != null && mvIndex + 1 < mvList.size()) {
                        playMv(mvList, mvIndex + 1);
                    }
                }
            });
        }
        return urlPlayer;
    }

    private void playUrl(String url) {
        if (livePlayer != null) {
            livePlayer.stopPlay();
        }
        PlayerParam param = new PlayerParam();
        param.path = url;
        MvPlayManager player = getUrlPlayer();
        player.playDataSource(param);
        // Applied after the data source is set because getUrlPlayer may have just built a player
        // that does not know the flag.
        if (silent) {
            player.setSilentMode();
        }
        sendToBusiness(103, 0, null);
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void init(int roomId, boolean autoPlay, int streamType) {
        this.roomId = roomId;
        this.streamType = streamType;
    }

    @Override
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public void setOfflineMv(ArrayList<String> paths, int index) {
        mvList = paths;
        mvIndex = index;
    }

    @Override
    public void setBackground(boolean background) {
        this.background = background;
    }

    @Override
    public void enterPartyMode() {
        partyMode = true;
    }

    @Override
    public void startPlay(int layout) {
        this.layout = layout;
        // Clearing mvIndex makes a later play() return to the live stream and not to an MV.
        if (urlPlayer != null) {
            urlPlayer.stopPlay();
        }
        mvIndex = -1;
        getLivePlayer().startPlay(roomId, layout);
        // Sound mode 3 is silent and 2 has sound, matching enterSilentMode and exitSilentMode.
        getLivePlayer().setSoundMode(silent ? 3 : 2);
        sendToBusiness(103, 0, null);
    }

    @Override
    public void switchLayout(int layout) {
        // Restarts when the layout changes or nothing is playing; the same layout with a stream
        // already playing is left alone.
        if (layout != this.layout || !isPlaying()) {
            startPlay(layout);
        }
    }

    @Override
    public void onLayoutChanged(int layout) {
        // Only records the layout; the stream is not restarted.
        this.layout = layout;
    }

    @Override
    public void onStreamLayoutChanged(int layout) {
        switchLayout(layout);
    }

    @Override
    public void play() {
        // An MV is chosen only while mvIndex is 0 or more and a list is kept; otherwise the room's
        // live stream starts.
        if (mvIndex >= 0 && mvList != null) {
            playMv(mvList, mvIndex);
        } else {
            startPlay(layout);
        }
    }

    @Override
    public void resume() {
        if (!isPlaying()) {
            play();
        }
    }

    @Override
    public void stop() {
        if (livePlayer != null) {
            livePlayer.stopPlay();
        }
        if (urlPlayer != null) {
            urlPlayer.stopPlay();
        }
    }

    @Override
    public void stopStream() {
        // Clearing the room's cached stream makes the next startPlay fetch the stream again
        // instead of reusing it.
        stop();
        StreamAgent.getInstance().getStreamCacheService().clearStream(roomId);
    }

    @Override
    public void playMv(ArrayList<String> paths, int index) {
        // Out-of-range or null input is ignored and the previous list and index stay as they were.
        if (paths == null || index < 0 || index >= paths.size()) {
            return;
        }
        mvList = paths;
        mvIndex = index;
        playUrl(paths.get(index));
    }

    @Override
    public void onPlaybackReady(String url, String extra, boolean isReplay, int index) {
        // streamType 0 keeps onNetworkChanged from restarting the live stream over the playback,
        // and mvIndex -1 sends a later play() to startPlay.
        streamType = 0;
        mvIndex = -1;
        playUrl(url);
    }

    @Override
    public boolean isPlaying() {
        return (livePlayer != null && livePlayer.isPlaying()) || (urlPlayer != null && urlPlayer.isPlaying());
    }

    @Override
    public boolean isStreamInvalid() {
        // Invalid when no live player exists or it holds another room. For example, after
        // setRoomId(2) the player still on room 1 is invalid.
        return livePlayer == null || livePlayer.getRoomId() != roomId;
    }

    @Override
    public int getLiveStreamEntity() {
        return livePlayer != null ? livePlayer.getEntity() : 0;
    }

    @Override
    public boolean isProgressEnabled() {
        // Progress exists only while the MV player plays, so the live stream never shows any.
        return urlPlayer != null && urlPlayer.isPlaying();
    }

    @Override
    public long getPosition() {
        // Gives 0 when no MV player has been built.
        return urlPlayer != null ? urlPlayer.getPlayPositionMs() : 0;
    }

    @Override
    public void enterSilentMode() {
        // The flag is set first so that a player built later starts muted as well.
        silent = true;
        if (livePlayer != null) {
            livePlayer.setSoundMode(3);
        }
        if (urlPlayer != null) {
            urlPlayer.setSilentMode();
        }
    }

    @Override
    public void exitSilentMode() {
        silent = false;
        if (livePlayer != null) {
            livePlayer.setSoundMode(2);
        }
        if (urlPlayer != null) {
            urlPlayer.cancelSilentMode();
        }
    }

    /** With no live in the background, the window stops while the app is away and plays again on its return. */
    @Override
    public void onAppForeground(int reason) {
        // The flag makes each transition act once. If setBackground(true) was called beforehand,
        // the first background event does not stop the player, and the next foreground event
        // resumes it.
        if (background) {
            background = false;
            resume();
        }
    }

    @Override
    public void onAppBackground(int reason) {
        if (!background) {
            background = true;
            stop();
        }
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
        // Restarts only for the live stream type 1, and only when a network is available and
        // nothing plays.
        if (info != null && info.isAvailable() && !isPlaying() && streamType == 1) {
            startPlay(layout);
        }
    }

    @Override
    public void onStart(int roomId) {
    }

    @Override
    public void release() {
        // Resetting the flag makes the next first frame report arg1 1 again.
        firstFrameShown = false;
        if (livePlayer != null) {
            // The listener is unregistered by the player's entity before release, and the field is
            // set to null so that getLivePlayer builds a new player.
            StreamAgent.getInstance().getListenerRegistry().unregister(livePlayer.getEntity(), liveListener);
            livePlayer.release();
            livePlayer = null;
        }
        if (urlPlayer != null) {
            urlPlayer.release();
            urlPlayer = null;
        }
    }
}
