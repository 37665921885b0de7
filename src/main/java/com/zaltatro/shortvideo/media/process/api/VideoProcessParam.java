package com.zaltatro.shortvideo.media.process.api;

import com.zaltatro.common.player.svplayer.mvplayer.EffectParam;
import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;

import java.util.List;

/**
 * The video side of a media process: the effects, lyrics and filter of the recording, and the
 * output's size, mode and camera.
 */
public class VideoProcessParam {
    public List<EffectParam> effectList;
    public String userId;
    public String resDir;
    public String lyricPath;
    public int cacheFlag;
    public int showLyric;
    public int startTime;
    public float filterStrength;
    public String filterModel;
    public List<TranslateParamNode> translateList;
    public List<CurveAnimationParamNode> curveAnimList;
    public List<PictureDynamicParamNode> pictureDynamicList;
    public int width;
    public int height;
    public boolean normalMode;
    public String beatTemplatePath;
    public long duration;
    public int origin;
    public int cameraFacing;
}
