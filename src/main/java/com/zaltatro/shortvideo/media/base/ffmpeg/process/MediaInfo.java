/*
 * Plain holder that FfprobeApi fills from a file's video metadata.
 */
package com.zaltatro.shortvideo.media.base.ffmpeg.process;

/**
 * 探测到的视频信息：画面宽高与旋转角度（v_rotate，0/90/180/270）。
 */
public class MediaInfo {
    public int width;
    public int height;
    public int v_rotate;
}
