package com.zaltatro.fanxing.allinone.base.fasense.core;

/**
 * Where the human action detector's sub-models lie on this device. A path stays null until its
 * model is downloaded and saved; the detector adds only the models whose path is set.
 */
public class ModelPaths {

    public static String faceExtraModel;
    public static String avatarCoreModel;
    public static String body2dModel;
    public static String body3dModel;
    public static String irisModel;
    public static String segmentModel;
    public static String hairColorModel;

    private ModelPaths() {
    }
}
