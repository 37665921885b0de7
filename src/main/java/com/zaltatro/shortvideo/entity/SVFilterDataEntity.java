package com.zaltatro.shortvideo.entity;

/**
 * One filter of the short video filter list: its name, the model (filter material) that the
 * media process applies, its strength and identity on Android.
 */
public class SVFilterDataEntity {

    private String name;
    private String model;
    private float android_strength;
    private String android_identity;

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public float getAndroid_strength() {
        return android_strength;
    }

    public String getAndroid_identity() {
        return android_identity;
    }
}
