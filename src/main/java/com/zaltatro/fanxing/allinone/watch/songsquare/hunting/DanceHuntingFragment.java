package com.zaltatro.fanxing.allinone.watch.songsquare.hunting;

/**
 * A dance reward opened from the song square: the same page as a song reward's.
 */
public class DanceHuntingFragment extends SongHuntingFragment {
}
