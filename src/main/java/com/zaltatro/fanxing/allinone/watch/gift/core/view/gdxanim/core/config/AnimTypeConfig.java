/*
 * Adds an animation type code, a list of image names and a list of frame directory names to the
 * SVGA config model's fields.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;

import java.util.List;

public class AnimTypeConfig extends SVGAConfigModel {
    public int animationType;
    public List<String> imageNameList;
    public List<String> frameDirNameList;
}
