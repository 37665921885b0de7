/*
 * Pairs a type and value, filled by NativeBeautyEffect.getBeautyParam for tensity calls.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.beauty.effect;

public class BeautyParam {
    public int type;
    public int value;
}
