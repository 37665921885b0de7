package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity;

/**
 * Posted once the server accepted a change of the star's preset songs (added or removed), so that
 * the song lists load again.
 */
public class PresetSongChangedEvent {
}
