package com.zaltatro.fanxing.common.panel;

import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;

/**
 * The page behind a song list (MusicTabAdapter's songCallback): a row's download button hands it
 * the song, the owner's kugou id and the statistics source of the download.
 */
public interface SongDownloadCallback {

    void downloadSong(FxSong song, long kugouId, int source);
}
