package com.zaltatro.shortvideo.media.process.api;

import java.util.List;

/**
 * The audio side of a media process: the accompaniment and its volumes, the audio effects and the
 * DJ remix.
 */
public class AudioProcessParam {
    public boolean addDJAudio;
    public String audioPath;
    public float accompanyVolume;
    public float voiceVolume;
    public List aeList;
    public String djMaterial1;
    public String djMaterial2;
    public String djMusicMsg;
    public long djOffset;
}
