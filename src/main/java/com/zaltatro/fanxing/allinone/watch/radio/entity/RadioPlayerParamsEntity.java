/*
 * Collects player launch parameters through chained setters and then copies them into the shared
 * static fields of RadioPlayerStaticCache. Each setter returns this, so calls can be chained after
 * create(). Nothing reaches the cache until loadParamsIntoCache runs.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RadioPlayerParamsEntity implements BaseEntity {
    private long radioId;
    private RadioDetailEntity radioDetailEntity;
    private int curPageNum;
    private RadioAudioEntity playAudioEntity;
    private int source;

    public static RadioPlayerParamsEntity create() {
        return new RadioPlayerParamsEntity();
    }

    /**
     * The unset values match RadioPlayerStaticCache.reset, so loading a bare instance leaves the
     * cache in its reset state.
     */
    public RadioPlayerParamsEntity() {
        radioDetailEntity = null;
        curPageNum = 0;
        playAudioEntity = null;
        source = RadioPlayerStaticCache.PLAYSOURCE.DEFAULT;
    }

    public RadioPlayerParamsEntity setRadioId(long radioId) {
        this.radioId = radioId;
        return this;
    }

    public RadioPlayerParamsEntity setRadioDetailEntity(RadioDetailEntity radioDetailEntity) {
        this.radioDetailEntity = radioDetailEntity;
        return this;
    }

    public RadioPlayerParamsEntity setCurPageNum(int curPageNum) {
        this.curPageNum = curPageNum;
        return this;
    }

    public RadioPlayerParamsEntity setPlayAudioEntity(RadioAudioEntity playAudioEntity) {
        this.playAudioEntity = playAudioEntity;
        return this;
    }

    public RadioPlayerParamsEntity setSource(int source) {
        this.source = source;
        return this;
    }

    /**
     * Resets the cache first and then overwrites every field, so no value from an earlier launch
     * survives. Objects are stored by reference, so later edits to them show through the cache.
     * Always returns true. For example, create().setRadioId(7).loadParamsIntoCache() leaves
     * radioId at 7, curPageNum at 0, source at DEFAULT, and detail and audio at null.
     */
    public boolean loadParamsIntoCache() {
        RadioPlayerStaticCache.reset();
        RadioPlayerStaticCache.radioId = radioId;
        RadioPlayerStaticCache.radioDetail = radioDetailEntity;
        RadioPlayerStaticCache.curPageNum = curPageNum;
        RadioPlayerStaticCache.playAudio = playAudioEntity;
        RadioPlayerStaticCache.source = source;
        return true;
    }
}
