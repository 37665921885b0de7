/*
 * Holds detected face attributes grouped by feature: eyelid, glasses, female and male hair,
 * mustache and eyebrow. Each group is a nested class of int codes, and each field is tagged with
 * the FaceAttributeKey string it corresponds to. It is the type AvatarCallback.getMaterials
 * receives.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.FaceAttributeKey;

public class FaceAttributes {
    @Deprecated
    public String tag; //标签
    public String legacyTag;
    /**
     * The constructor leaves every group null, so a consumer must check a group before reading its
     * fields.
     */
    public EyelidInfo eyelid; //眼睑信息
    public GlassesInfo glasses; //眼镜信息
    public HairGirlInfo hairGirl; //女发信息
    public HairBoyInfo hairBoy; //男发信息
    public MustacheInfo mustache; //胡子
    public EyebrowInfo eyebrow;

    public FaceAttributes() {
    }

    public static class EyelidInfo {
        public @FaceAttributeKey("eyelid_type")
        int type;
    }

    public static class HairGirlInfo {
        public @FaceAttributeKey("buckle")
        int buckle;
        public @FaceAttributeKey("fringe")
        int fringe;
        public @FaceAttributeKey("length")
        int length;
    }

    // 男发
    public static class HairBoyInfo {
        public @FaceAttributeKey("type")
        int type;
    }


    public static class GlassesInfo {
        public @FaceAttributeKey("glass_type")
        int type;

        public @FaceAttributeKey("glass_frame")
        int frame;

        public @FaceAttributeKey("glass_shape")
        int shape;

        public @FaceAttributeKey("glass_thickness")
        int thickness;
    }

    public static class MustacheInfo {
        public @FaceAttributeKey("mustache_bottom")
        int bottom;

        public @FaceAttributeKey("mustache_middle")
        int middle;

        /**
         * The key string, not the field name, is what FaceAttributeKey records, as with bottomSide
         * and mustache_bottom_side.
         */
        public @FaceAttributeKey("mustache_bottom_side")
        int bottomSide;
    }

    public
    static class EyebrowInfo {
        public @FaceAttributeKey("eyebrow")
        int eyebrow;
    }
}
