/*
 * Holds recording settings in mutable public fields with defaults: 30,000,000 bit rate, 30 fps,
 * audio on, software encoding and gop size 1. Output size, time range and delay stay zero until
 * set. toString() prints only a subset and leaves out encoder choice, mute, destination, delay and
 * gop size.
 */
package com.zaltatro.shortvideo.media.record;

public class VideoRecordParam {
    public int v_bit_rate = 30000000;
    public int v_fps = 30;
    public boolean r_record_audio = true;
    public String accompany = null;
    public long startMs = 0;
    public long endMs = 0;
    public boolean useHardwareEncoder = false;  //是否使用硬编
    public boolean isCostarRecAudioMute = false;//是否连拍 静音
    public int videoWidth = 0;
    public int videoHeight = 0;
    public String destPath = null;//输出路径
    public int delayTime = 0;
    public int gopSize = 1;


    @Override
    public String toString() {
        return "VideoRecordParam{" +
                "v_bit_rate=" + v_bit_rate +
                ", v_fps=" + v_fps +
                ", r_record_audio=" + r_record_audio +
                ", accompany='" + accompany + '\'' +
                ", startMs=" + startMs +
                ", endMs=" + endMs +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                '}';
    }
}
