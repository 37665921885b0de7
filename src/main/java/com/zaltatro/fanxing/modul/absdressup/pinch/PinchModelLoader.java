/*
 * Copies stored file paths for the pinch and avatar models into the static fields of
 * SenseModelPaths, reading each from the preferences helper under the model's file name.
 * loadFaceModels fills the face set and loadHeadModels the head set. A field only reflects the
 * stored path after its method has run, and calling again re-reads the store. The two methods read
 * some of the same keys, so those shared entries resolve to the same path.
 */
package com.zaltatro.fanxing.modul.absdressup.pinch;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.fasense.core.SenseModelPaths;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

public class PinchModelLoader {

    // 按文件名读取已保存的模型路径
    public static void loadFaceModels() {

        // Each key is a file name; an empty string is passed as the fallback, so a model with no
        // stored entry leaves its field empty.
        SenseModelPaths.pinchModelPath = SpHelper.get(AppContextHolder.getContext(), "pinch_model_kugou_1.4.4.zip", "");
        SenseModelPaths.pinchModelLegacyPath = SpHelper.get(AppContextHolder.getContext(), "pinch_model_kugou_1.0.0.zip", "");
        SenseModelPaths.pinchConfigPath = SpHelper.get(AppContextHolder.getContext(), "pinch_config_2.0.0.zip", "");

        SenseModelPaths.pinchFaceModelPath = SpHelper.get(AppContextHolder.getContext(), "M_SenseME_Pinch_Face_1.3.0.model", "");
        SenseModelPaths.attributeModelPath = SpHelper.get(AppContextHolder.getContext(), "M_SenseME_Attribute_2.2.0.model", "");
        SenseModelPaths.eyelidModelPath = SpHelper.get(AppContextHolder.getContext(), "M_Attribute_Eyelid_1.1.0.model", "");
        SenseModelPaths.glassModelPath = SpHelper.get(AppContextHolder.getContext(), "M_Attribute_Glass_1.5.0.model", "");
        SenseModelPaths.hairstyleModelPath = SpHelper.get(AppContextHolder.getContext(), "M_Attribute_hairstyle_1.3.0.model", "");
        SenseModelPaths.mustacheModelPath = SpHelper.get(AppContextHolder.getContext(), "M_Attribute_Mustache_1.6.0.model", "");

        SenseModelPaths.faceExtraAvatarModelPath = SpHelper.get(AppContextHolder.getContext(), "M_SenseME_Face_Extra_Avatar_5.12.0.model", "");

        SenseModelPaths.avatarHelpModelPath = SpHelper.get(AppContextHolder.getContext(), "M_SenseME_Avatar_Help_2.3.7.model", "");

    }

    public static void loadHeadModels() {

        // Same key as pinchModelPath in loadFaceModels, and the face model key below matches
        // pinchFaceModelPath, so both sets share those two files while the config archive differs.
        SenseModelPaths.headPinchModelPath = SpHelper.get(AppContextHolder.getContext(), "pinch_model_kugou_1.4.4.zip", "");
        SenseModelPaths.headPinchConfigPath = SpHelper.get(AppContextHolder.getContext(), "pinch_config_1.3.0.head-only.zip", "");

        SenseModelPaths.headPinchFaceModelPath = SpHelper.get(AppContextHolder.getContext(), "M_SenseME_Pinch_Face_1.3.0.model", "");

        SenseModelPaths.segmentModelPath = SpHelper.get(AppContextHolder.getContext(), "M_SenseME_Segment_1.5.0.model", "");
        SenseModelPaths.hairSegmentModelPath = SpHelper.get(AppContextHolder.getContext(), "M_Segment_dbl_Hair_hair_all_small_input_1.3.2_1.3.2.model", "");

    }

}
