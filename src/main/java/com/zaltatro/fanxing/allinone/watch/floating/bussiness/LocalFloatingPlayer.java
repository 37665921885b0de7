package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.net.NetworkInfo;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;

import java.util.ArrayList;

/**
 * The player of a floating window that plays no live: the play runs on the side that opened the
 * window, which reports its states through FloatingHelper (20516: 2 playing, 3 error); this player
 * keeps the state it hears, and the window's resume goes to that side as 20517 (the business's
 * resumeView). It holds no stream of its own.
 */
public class LocalFloatingPlayer implements FloatingPlayer {

    private int playState;

    public LocalFloatingPlayer(IFloatingLiveBusiness business) {
    }

    public void onPlayState(int state) {
        playState = state;
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void init(int roomId, boolean autoPlay, int streamType) {
    }

    @Override
    public void setRoomId(int roomId) {
    }

    @Override
    public void setStreamType(int streamType) {
    }

    @Override
    public void setOfflineMv(ArrayList<String> paths, int index) {
    }

    @Override
    public void setBackground(boolean background) {
    }

    @Override
    public void enterPartyMode() {
    }

    @Override
    public void startPlay(int layout) {
    }

    @Override
    public void switchLayout(int layout) {
    }

    @Override
    public void onLayoutChanged(int layout) {
    }

    @Override
    public void play() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void stopStream() {
    }

    @Override
    public void playMv(ArrayList<String> paths, int index) {
    }

    @Override
    public void onPlaybackReady(String url, String extra, boolean isReplay, int index) {
    }

    @Override
    public boolean isPlaying() {
        return playState == 2;
    }

    @Override
    public boolean isStreamInvalid() {
        return true;
    }

    @Override
    public int getLiveStreamEntity() {
        return 0;
    }

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void enterSilentMode() {
    }

    @Override
    public void exitSilentMode() {
    }

    @Override
    public void onAppForeground(int reason) {
    }

    @Override
    public void onAppBackground(int reason) {
    }

    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }
}
