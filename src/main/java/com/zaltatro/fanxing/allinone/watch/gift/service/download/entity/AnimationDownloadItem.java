package com.zaltatro.fanxing.allinone.watch.gift.service.download.entity;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean.InteractConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.mp4.MP4ConfigModel;

/**
 * One gift animation's downloaded resources: the directory they were unpacked to and the configs
 * that the item processors load from it.
 */
public class AnimationDownloadItem implements BaseEntity {
    public int giftId;
    public String animDirAbsolutePath;
    public SVGAConfigModel svgaConfigModel;
    public MP4ConfigModel mp4ConfigModel;
    public InteractConfigModel interactConfigModel;

    public String getAnimDirAbsolutePath() {
        return animDirAbsolutePath;
    }
}
