package com.zaltatro.shortvideo.song.entity;

/**
 * What a finished clip hands to its listener: the clipped song and video.
 */
public class SongClipResult {
    public String audioPath;
    public String videoPath;
}
