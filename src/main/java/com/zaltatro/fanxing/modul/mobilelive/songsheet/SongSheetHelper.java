package com.zaltatro.fanxing.modul.mobilelive.songsheet;

/**
 * 开播时歌单的帮助对象，由宿主的 ModuleProvider#getSongSheetHelper 提供。
 */
public interface SongSheetHelper {
}
