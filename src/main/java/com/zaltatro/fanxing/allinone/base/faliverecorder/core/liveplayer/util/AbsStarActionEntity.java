package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util;

/**
 * One action of a virtual star's animation list, as the material's JSON gives it: the action's id
 * and, once its material is found on the device, the file the avatar plays.
 */
public class AbsStarActionEntity {
    public int id;
    public String localPath;
}
