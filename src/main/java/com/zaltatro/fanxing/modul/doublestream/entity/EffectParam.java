package com.zaltatro.fanxing.modul.doublestream.entity;

/** One beauty setting: the effect type and its strength (0..1). */
public class EffectParam {
    public int mEffectType;
    public float value;

    public EffectParam(int effectType, float value) {
        this.mEffectType = effectType;
        this.value = value;
    }
}
