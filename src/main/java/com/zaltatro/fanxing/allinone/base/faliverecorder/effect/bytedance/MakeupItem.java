package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance;

/**
 * One makeup of the beauty SDK: its resource path, the node of the resource it sets and its
 * strength from 0 to 1.
 */
public class MakeupItem {
    public String path;
    public String nodeKey;
    public float intensity;
}
