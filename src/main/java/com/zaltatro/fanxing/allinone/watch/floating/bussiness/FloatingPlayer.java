package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.net.NetworkInfo;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;

import java.util.ArrayList;

/**
 * The player of the floating live window: the room's live stream (component.FloatingPlayerImpl)
 * or a play that runs outside the window (LocalFloatingPlayer). Its events reach the window's
 * business as messages (103 loading, 104 playing, 105 error, 20507 size).
 */
public interface FloatingPlayer {

    void attachView(View view);

    /** streamType: 0 a playback, 1 the live stream, 2 no live (an MV may play). */
    void init(int roomId, boolean autoPlay, int streamType);

    void setRoomId(int roomId);

    void setStreamType(int streamType);

    void setOfflineMv(ArrayList<String> paths, int index);

    void setBackground(boolean background);

    void enterPartyMode();

    void startPlay(@StreamLayout int layout);

    void switchLayout(@StreamLayout int layout);

    void onLayoutChanged(@StreamLayout int layout);

    void play();

    void resume();

    void stop();

    /** Stops and forgets the room's stream, so the next play asks for it again. */
    void stopStream();

    void playMv(ArrayList<String> paths, int index);

    void onPlaybackReady(String url, String extra, boolean isReplay, int index);

    boolean isPlaying();

    /** The stream the player holds is not the room's stream that plays now. */
    boolean isStreamInvalid();

    /** The player's entity: the room takes the stream over from it when the viewer goes back in. */
    int getLiveStreamEntity();

    boolean isProgressEnabled();

    /** Where the play is, in ms. */
    long getPosition();

    void enterSilentMode();

    void exitSilentMode();

    void onAppForeground(int reason);

    void onAppBackground(int reason);

    void onNetworkChanged(NetworkInfo info);
}
