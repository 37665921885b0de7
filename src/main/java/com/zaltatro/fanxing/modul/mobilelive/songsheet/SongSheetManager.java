/*
 * Keeps the collected song hashes in one process-wide set shared across threads. collect and
 * cancelCollect, and the aliases that forward to them, change the set and the song's isCollected
 * flag straight away and then start a POST to the favourite add or remove address. Nothing here
 * reads that request's answer, so the local record shows what was requested, not what the server
 * returned.
 */
package com.zaltatro.fanxing.modul.mobilelive.songsheet;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户"我喜欢"歌单里的歌：按歌曲 hash 记下已收藏的歌，收藏/取消时改本地记录与歌曲的 isCollected，
 * 并把改动发给服务端。
 */
public class SongSheetManager {

    private static final SongSheetManager INSTANCE = new SongSheetManager();

    /**
     * Wrapped as a synchronized set so that add, remove and contains calls from different threads
     * do not interleave.
     */
    private final Set<String> collectedHashes = Collections.synchronizedSet(new HashSet<String>());

    private SongSheetManager() {
    }

    public static SongSheetManager getInstance() {
        return INSTANCE;
    }

    /** 1 已收藏，0 未收藏 */
    public int getCollectState(String hash) {
        // A null hash answers 0 rather than throwing. After collect of a song with hash "abc",
        // getCollectState("abc") is 1 until cancelCollect removes it.
        return hash != null && collectedHashes.contains(hash) ? 1 : 0;
    }

    public int isCollected(String hash) {
        return getCollectState(hash);
    }

    public void collect(DynamicsDetailEntity.DynamicsSong song) {
        update(song, true);
    }

    public void cancelCollect(DynamicsDetailEntity.DynamicsSong song) {
        update(song, false);
    }

    public void addToSheet(DynamicsDetailEntity.DynamicsSong song) {
        collect(song);
    }

    public void removeFromSheet(DynamicsDetailEntity.DynamicsSong song) {
        cancelCollect(song);
    }

    public void addSong(DynamicsDetailEntity.DynamicsSong song) {
        collect(song);
    }

    public void removeSong(DynamicsDetailEntity.DynamicsSong song) {
        cancelCollect(song);
    }

    private void update(DynamicsDetailEntity.DynamicsSong song, boolean collected) {
        // A song without a hash is ignored completely: no set change, no flag change and no
        // request.
        if (song == null || song.hash == null) {
            return;
        }
        if (collected) {
            collectedHashes.add(song.hash);
        } else {
            collectedHashes.remove(song.hash);
        }
        song.isCollected = collected ? 1 : 0;
        HttpClientFactory.newRequest()
                .url("https://api.service.example/fxservice/songsheet/favorite/" + (collected ? "add" : "remove"))
                .post()
                .param("hash", song.hash)
                .param("audioId", Long.valueOf(song.audioId))
                .param("albumAudioId", Long.valueOf(song.albumAudioId))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .start();
    }
}
