package com.zaltatro.fanxing.common.game.download;

import java.util.List;

/**
 * Posted when a game app's download changes: its status and progress (0 to 100), with the pages
 * that listen to it.
 */
public class GameAppDownloadEvent {
    public final String downloadUrl;
    public final int status;
    public final int progress;
    public final List<GameAppDownloadManager.DownloadListener> listeners;

    public GameAppDownloadEvent(String downloadUrl, int status, int progress, List<GameAppDownloadManager.DownloadListener> listeners) {
        this.downloadUrl = downloadUrl;
        this.status = status;
        this.progress = progress;
        this.listeners = listeners;
    }
}
