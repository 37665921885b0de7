package com.zaltatro.beauty;

import android.content.Context;

public class NativeVideoEffect {

    /**
     * Category numbers. Each category has its own numbering below, so the same value recurs across
     * categories.
     */
    public static final int KU_GOU_FILTER = 2;
    public static final int KU_GOU_BEAUTY = 1;
    public static final int KU_GOU_DEFORM = 3;


    //美妆类型
    public static final int KU_GOU_MAKE_UP_LIPS         = 1;       //口红
    public static final int KU_GOU_MAKE_UP_BLUSH        = 2;       //腮红
    public static final int KU_GOU_MAKE_UP_FACIAL       = 3;       //脸部
    public static final int KU_GOU_MAKE_UP_EYE          = 4;       //眼影
    public static final int KU_GOU_MAKE_UP_EYE_BROWN    = 5;       //眉毛
    public static final int KU_GOU_MAKE_UP_PUPIL        = 6;       //眼睛




    public static final int KU_GOU_FILTER_FILTER = 1;     //滤镜类型

    //美颜类型
    public static final int KU_GOU_BEAUTY_MO_PI                      = 1;          //磨皮
    public static final int KU_GOU_BEAUTY_MEI_BAI                    = 2;          //美白
    public static final int KU_GOU_BEAUTY_QIN_XI                     = 3;          //清晰
    public static final int KU_GOU_BEAUTY_CONTRAST                   = 4;          //对比度
    public static final int KU_GOU_BEAUTY_SATURATION                 = 5;          //饱和度
    public static final int KU_GOU_BEAUTY_BRIGHTNESS                 = 6;          //亮度
    public static final int KU_GOU_BEAUTY_HONG_RUN                   = 7;          //红润
    /**
     * Same value as KU_GOU_BEAUTY_HONG_RUN, so wherever only the number is passed the two cannot
     * be told apart.
     */
    public static final int KU_GOU_BEAUTY_FACIAL_FEATURE             = 7;
    public static final int KU_GOU_BEAUTY_FU_ZHU_MO_PI               = 8;          //辅助磨皮
    /**
     * Same value as KU_GOU_BEAUTY_FU_ZHU_MO_PI.
     */
    public static final int KU_GOU_BEAUTY_SHOU_SHEN                  = 8;
    public static final int KU_GOU_BEAUTY_WHITE_TEETH                = 9;          //白牙
    public static final int KU_GOU_BEAUTY_WHITE_TEETH_MASK           = 10;          //白牙Mask
    public static final int KU_GOU_BEAUTY_FACIAL_FEATURE_MALE        = 11;          //男声脸型参数
    public static final int KU_GOU_BEAUTY_NEW_MOPI_MASK              = 12;         //底提亮Mask
    public static final int KU_GOU_BEAUTY_NEW_MOPI_BRIGHT            = 13;         //底提亮亮度
    public static final int KU_GOU_BEAUTY_NEW_MOPI_WHITE             = 14;         //底提亮美白
    public static final int KU_GOU_BEAUTY_YUNFU_MASK                 = 15;         //孕辅红润Mask



    public static final int KU_GOU_EFFECT_EMOTICONS = 8;

    public static final int KU_GOU_DEFORM_FACE_SHAPE_NATURAL = 1;
    public static final int KU_GOU_DEFORM_FACE_SHAPE_ROUND = 2;
    public static final int KU_GOU_DEFORM_FACE_SHAPE_LONG_FACE = 3;        //长脸

    public static final int KU_GOU_DEFORM_FACE_SHAPE_GODDESS = 4;       //女神
    public static final int KU_GOU_DEFORM_FACE_SHAPE_DA_YAN = 5;       //大眼
    public static final int KU_GOU_DEFORM_FACE_SHAPE_XIAO_LIAN = 6;       //小脸
    public static final int KU_GOU_DEFORM_FACE_SHAPE_ZHAI_LIAN = 7;       //瘦脸
    public static final int KU_GOU_DEFORM_FACE_SHAPE_ZUI_XING = 8;       //嘴型
    public static final int KU_GOU_DEFORM_FACE_SHAPE_XIA_BA = 9;       //下巴
    public static final int KU_GOU_DEFORM_FACE_SHAPE_SHOU_BI = 10;
    public static final int KU_GOU_DEFORM_FACE_SHAPE_CHANG_BI = 11;       //长鼻
    public static final int KU_GOU_DEFORM_FACE_SHAPE_QUAN_GU = 12;       //颧骨
    public static final int KU_GOU_DEFORM_FACE_SHAPE_HE_GU = 13;
    public static final int KU_GOU_DEFORM_FACE_SHAPE_ER_TOU = 14;       //额头
    public static final int KU_GOU_DEFORM_FACE_SHAPE_YAN_JU = 15;       //眼距
    public static final int KU_GOU_DEFORM_FACE_SHAPE_HEI_YAN_QUAN = 16;       //黑眼圈
    public static final int KU_GOU_DEFORM_FACE_SHAPE_HEI_FA_LING_WEN = 17;
    public static final int KU_GOU_DEFORM_FACE_SHAPE_LIANG_YAN = 18;       //亮眼
    public static final int KU_GOU_DEFORM_FACE_SHAPE_BAI_YA = 19;       //白牙
    public static final int KU_GOU_DEFORM_FACE_SHAPE_REN_ZHONG = 20;       //人中


    /**
     * Each instance runs native setup, hands the context to the beauty reader and registers every
     * lookup image by resource id.
     */
    public NativeVideoEffect(Context context) {
        // Native setup runs first, and the context and resource paths below are registered only
        // after it.
        InitBeauty();
        // The application context is passed so the reader singleton does not keep the caller's
        // Activity alive.
        KuGouBeautyReader.instance().SetContext(context.getApplicationContext());
        // Resource ids share one number space. Lookup ids take 1 to 6 and the beauty ids below
        // take 7 and 9 to 15, so none overlap.
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_LOOK_CUSTOM_ID,"lut/lookUpCustom.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_LOOK_GRAY_ID,"lut/lookUpGray.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_LOOK_ORIGIN_ID,"lut/lookUpOrigin.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_LOOK_SKIN_ID,"lut/lookUpSkin.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_LOOK_MEI_BAI_ID,"lut/lookUp.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_LOOK_EXTRA,"lut/lookAdd.png");
        // The male and general facial feature ids both point at the same image.
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_FACIAL_FEATURE_MALE,"lut/facialFeature.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_FACIAL_FEATURE,"lut/facialFeature.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_WHITE_TEETH,"lut/whiteTeeth.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_WHITE_TEETH_MASK,"lut/whiteTeethMask.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_NEW_MOPI_MASK,"lut/bMask.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_NEW_MOPI_BRIGHT,"lut/lutBright.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_NEW_MOPI_WHITE,"lut/lutWhite.png");
        SetKuGouBeautyResourcePath(KU_GOU_BEAUTY_YUNFU_MASK,"lut/skinMask.png");
    }

    /**
     * These are static constants, so the constructor above can use them even though they are
     * declared after it.
     */
    public static final int KU_GOU_BEAUTY_LOOK_CUSTOM_ID = 1;
    public static final int KU_GOU_BEAUTY_LOOK_GRAY_ID = 2;
    public static final int KU_GOU_BEAUTY_LOOK_ORIGIN_ID = 3;
    public static final int KU_GOU_BEAUTY_LOOK_SKIN_ID = 4;
    public static final int KU_GOU_BEAUTY_LOOK_MEI_BAI_ID = 5;//美白
    public static final int KU_GOU_BEAUTY_LOOK_EXTRA = 6;//Extra


    /**
     * Called only from the constructor, with one of the lookup ids or beauty ids registered there.
     */
    private native void SetKuGouBeautyResourcePath(int resourceId, String resPath);

    /**
     * The constructor discards its return value.
     */
    private native int InitBeauty();

    public native int BeautyRender(int tex, int w, int h, KuGouFaceInfo info);

    public native int BeautyRenderNoMakeUp(int tex, int w, int h, KuGouFaceInfo info);

    public native int VirtualEffectRender(int tex, int w, int h, KuGouFaceInfo info);

    public native int KuGouDrawOnTexture(int tex, int width, int height,int dsttexid);
    public native int SetKuGouBeautyTensity(int beautyType, int direction,float intensity);


    /**
     * 设置性别识别结果
     * isMale : true 代表男性 false 代表女性
     */
    public native void SetKuGouBeautyGenderResult(boolean isMale);

    /**
     * 设置滤镜的lut表
     * tableId : 滤镜lut表的Id号
     */
    public native int SetKuGouFilterLookTableId(int tableId, int isRemove,int filterId);
    public native int SetKuGouFilterLookTablePngPath(String filterLutPath);
    public native void SetKuGouMakeUpPath(String s ,int direction);
    public native void SetKuGouMakeUpTensity(int direction,float intensity);
    public native void SetKuGouEffectPath(String s, int localorlive);
    public native void SetKuGouHandEffectFps(int fps);
    public native void SetKuGouUserStyleEffectPath(String stylePath, boolean isRender);
    public native void SetKuGouHandInfo(KuGouHandInfo info);


    /**
     * 广播是否隐藏手势效果 hide : true 隐藏 false 不隐藏
     */
    public native void SetHandEffectEnable(boolean hide);

    /**
     * 广播手势路径
     * path : 文件路径
     */
    public native void SetHandEffectPath(String path);

    public native void SetKuGouEffectEnable(int type, boolean isHide);

    public native void SetUserStyleLutEffectIntensity(float intensity);

    public native void SetUserStyleMakeUpEffectIntensity(float intensity);

    public native void SetVirtualEffectPath(String path, int edit_path_arr);

    public native void SetVirtualEffectEnable(int direction, boolean e);

    public native void SetKuGouNewMoPiEnable(boolean e);

    public native void DestroyBeauty();
    private native void SetKuGouTexId(int screenTexId,int id);

    static {
        // Loaded when the class initialises, so the library is present before the constructor
        // makes its first native call.
        System.loadLibrary("kgbeauty");
    }

    // handle held by the native library
    private long mObject;
}
