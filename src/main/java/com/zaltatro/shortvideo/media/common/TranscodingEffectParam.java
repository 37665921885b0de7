package com.zaltatro.shortvideo.media.common;

import com.zaltatro.shortvideo.media.api.effect.CurveAnimationParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureDynamicParamNode;
import com.zaltatro.shortvideo.media.api.effect.PictureParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;

import java.util.List;

/**
 * The effects applied while clips are merged: the filter, the transitions, the background, the
 * picture motions and the split screens.
 */
public class TranscodingEffectParam {
    public String filterStyle;
    public float filterStrength;
    public List<TranslateParamNode> translateParamNodeList;
    public PictureParamNode pictureParamNode;
    public List<CurveAnimationParamNode> curveAnimationParamNodeList;
    public List<PictureDynamicParamNode> pictureDynamicParamNodeList;
    public List splitScreenParamNodeList;
}
