package com.zaltatro.fanxing.allinone.base.faliverecorder.util.factory;

import com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme.SenseMeProcessor;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.avatar.AvatarController;

/**
 * Makes the avatar of a given engine; 0 (and any other type, as the only one there is) is the
 * SenseTime avatar.
 */
public class AvatarFactory {

    public static AvatarController create(int type) {
        return new AvatarController(new SenseMeProcessor());
    }
}
