package com.zaltatro.fanxing.modul.mobilelive.songlist.impl;

import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetHelper;

/**
 * 开播时歌单的帮助对象（宿主的 ModuleProvider#getSongSheetHelper）。
 */
public class SongListHelper implements SongSheetHelper {
}
