package com.zaltatro.fanxing.shortvideo.song.entity;

import java.io.Serializable;

/**
 * 一首配乐：曲库里的 id，及用户上传时的 id
 */
public class AudioEntity implements Serializable {
    public int audio_id;
    public String user_audio_id;
}
