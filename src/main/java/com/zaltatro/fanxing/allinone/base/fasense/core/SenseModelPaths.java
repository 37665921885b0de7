package com.zaltatro.fanxing.allinone.base.fasense.core;

/**
 * Where the downloaded SenseTime models and pinch configs lie on this device. The app fills the
 * paths once its downloads are saved; an empty or null path means the model is not there, and the
 * feature that needs it stays off.
 */
public class SenseModelPaths {

    public static String pinchModelPath;
    public static String pinchModelLegacyPath;
    public static String pinchConfigPath;
    public static String pinchFaceModelPath;
    /** The face attribute model (gender and the like). */
    public static String attributeModelPath;
    /** The face feature model: eyelids, and the base that the glass, hairstyle and mustache models add to. */
    public static String eyelidModelPath;
    public static String glassModelPath;
    public static String hairstyleModelPath;
    public static String mustacheModelPath;
    public static String faceExtraAvatarModelPath;
    public static String avatarHelpModelPath;
    public static String headPinchModelPath;
    public static String headPinchConfigPath;
    public static String headPinchFaceModelPath;
    public static String segmentModelPath;
    public static String hairSegmentModelPath;
}
