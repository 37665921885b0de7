package com.zaltatro.fanxing.modul.mobilelive.songsheet;

/**
 * 开播时歌单的音效适配，绑定在推流管理器上（ModuleProvider#getSongSheetAdapter）。
 */
public interface SongSheetAdapter {
}
