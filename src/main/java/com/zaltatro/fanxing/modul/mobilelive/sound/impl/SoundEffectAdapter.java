/*
 * Implements SongSheetAdapter for the live song sheet, built from a stream pusher manager; the
 * class declares no fields or methods of its own.
 */
package com.zaltatro.fanxing.modul.mobilelive.sound.impl;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetAdapter;

/**
 * 开播时歌单的音效适配，绑定在推流管理器上（宿主的 ModuleProvider#getSongSheetAdapter）。
 */
public class SoundEffectAdapter implements SongSheetAdapter {

    public SoundEffectAdapter(IFAStreamPusherManager pusherManager) {
    }
}
