/*
 * Collects the audio settings of one media process into a single AudioProcessParam through chained
 * setters. Each setter writes one field and returns the builder, and build hands back that same
 * object.
 */
package com.zaltatro.shortvideoapp.module.mediaprocess.builder;

import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;

import java.util.List;

/**
 * Builds the audio side of a media process: the accompaniment, volumes, effects and DJ remix.
 */
public class AeBuilder {
    /**
     * Created with the builder, so every setter writes into this one object, and fields never set
     * keep AudioProcessParam's defaults.
     */
    private final AudioProcessParam param = new AudioProcessParam();

    public AeBuilder setAddDJAudio(boolean addDJAudio) {
        param.addDJAudio = addDJAudio;
        return this;
    }

    public AeBuilder setAudioPath(String audioPath) {
        param.audioPath = audioPath;
        return this;
    }

    public AeBuilder setAccompanyVolume(float volume) {
        param.accompanyVolume = volume;
        return this;
    }

    public AeBuilder setVoiceVolume(float volume) {
        param.voiceVolume = volume;
        return this;
    }

    public AeBuilder setAeList(List aeList) {
        param.aeList = aeList;
        return this;
    }

    public AeBuilder setDJMaterial1(String material) {
        param.djMaterial1 = material;
        return this;
    }

    public AeBuilder setDJMaterial2(String material) {
        param.djMaterial2 = material;
        return this;
    }

    public AeBuilder setDJMusicMsg(String musicMsg) {
        param.djMusicMsg = musicMsg;
        return this;
    }

    public AeBuilder setDJOffset(long offset) {
        param.djOffset = offset;
        return this;
    }

    /**
     * No copy is made: a second build returns the same param, and setters called after build still
     * change what was returned.
     */
    public AudioProcessParam build() {
        return param;
    }
}
