/*
 * Collects the video settings of one media process into one VideoProcessParam through chained
 * setters and hands that object back from build. The settings cover effects, filter, lyrics, start
 * time and the translate, curve-animation and picture-dynamic node lists. The result has the type
 * that ProcessBuilder.setVeParam takes.
 */
package com.zaltatro.shortvideoapp.module.mediaprocess.builder;

import com.zaltatro.common.player.svplayer.mvplayer.EffectParam;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

import java.util.List;

/**
 * Builds the video effects of a media process from a recording.
 */
public class VeBuilder {
    /**
     * There is one param per builder: every setter writes a field of it, and fields never set keep
     * VideoProcessParam's defaults.
     */
    private final VideoProcessParam param = new VideoProcessParam();

    public VeBuilder setEffectList(List<EffectParam> effectList) {
        param.effectList = effectList;
        return this;
    }

    public VeBuilder setUserId(String userId) {
        param.userId = userId;
        return this;
    }

    public VeBuilder setResDir(String resDir) {
        param.resDir = resDir;
        return this;
    }

    public VeBuilder setLyricPath(String lyricPath) {
        param.lyricPath = lyricPath;
        return this;
    }

    public VeBuilder setCacheFlag(int cacheFlag) {
        param.cacheFlag = cacheFlag;
        return this;
    }

    public VeBuilder setShowLyric(int showLyric) {
        param.showLyric = showLyric;
        return this;
    }

    public VeBuilder setStartTime(int startTime) {
        param.startTime = startTime;
        return this;
    }

    public VeBuilder setFilterStrength(float filterStrength) {
        param.filterStrength = filterStrength;
        return this;
    }

    public VeBuilder setFilterModel(String filterModel) {
        param.filterModel = filterModel;
        return this;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show in the param.
     */
    public VeBuilder setTranslateList(List<TranslateParamNode> translateList) {
        param.translateList = translateList;
        return this;
    }

    public VeBuilder setCurveAnimList(List<CurveAnimationParamNode> curveAnimList) {
        param.curveAnimList = curveAnimList;
        return this;
    }

    public VeBuilder setPictureDynamicList(List<PictureDynamicParamNode> pictureDynamicList) {
        param.pictureDynamicList = pictureDynamicList;
        return this;
    }

    /**
     * These three getters read back whatever the matching setter stored, or the param's own
     * initial value before that.
     */
    public List<TranslateParamNode> getTranslateParamNodeList() {
        return param.translateList;
    }

    public List<CurveAnimationParamNode> getCurveAnimList() {
        return param.curveAnimList;
    }

    public List<PictureDynamicParamNode> getPictureDynamicList() {
        return param.pictureDynamicList;
    }

    /**
     * Returns the same object each time, so more setters after a build change the earlier result
     * too.
     */
    public VideoProcessParam build() {
        return param;
    }
}
