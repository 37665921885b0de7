package com.zaltatro.fanxing.modul.mobilelive.songsheet;

/**
 * 开播时的歌单列表，由宿主的 ModuleProvider#getSongSheetProvider 提供。
 */
public interface SongSheetProvider {
}
