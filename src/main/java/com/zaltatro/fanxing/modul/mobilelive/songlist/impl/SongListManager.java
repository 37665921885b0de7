package com.zaltatro.fanxing.modul.mobilelive.songlist.impl;

import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetProvider;

/**
 * 开播时的歌单列表（宿主的 ModuleProvider#getSongSheetProvider）。
 */
public class SongListManager implements SongSheetProvider {
}
