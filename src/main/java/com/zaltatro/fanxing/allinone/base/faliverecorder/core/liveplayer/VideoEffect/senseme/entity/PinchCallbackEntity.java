package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.entity;

import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;

import java.util.HashMap;

/**
 * What to put on an avatar after a pinch: the sticker (model) path, and a material path per type.
 */
public class PinchCallbackEntity {
    public String sticker;
    public HashMap<MaterialType, String> materials;
}
