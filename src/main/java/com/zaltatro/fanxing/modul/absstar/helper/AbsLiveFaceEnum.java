/*
 * Lists the face adjustment items as constants, each with a label, a group code (firstCode), an
 * item code (secondCode) and a float range. Constants whose secondCode is 0 stand for a whole
 * group such as 100 or 200, while item codes are the group code plus a small index, e.g. 203 in
 * group 200. AbsLiveFaceHelper looks constants up by secondCode and builds parameter entities from
 * the two codes.
 */
package com.zaltatro.fanxing.modul.absstar.helper;

public enum AbsLiveFaceEnum {
    FACE("脸部",100,0),
    FACE_HEAD_LENGTH("头部长短",100,101,0.33f,0.67f),
    FACE_JAW_WIDTH("下颚宽窄",100,102),
    FACE_FOREHEAD_HEIGHT("额头高低",100,103,0.45f,0.55f),
    FACE_FOREHEAD_WIDTH("额头宽窄",100,104,0.45f,0.55f),
    EYE("眼睛",200,0),
    EYE_LOCATION_UP("眼睛高低",200,201,0.33f,0.67f),
    EYE_LOCATION_LEFT("双眼距离",200,202,0.33f,0.67f),
    EYE_SIZE("眼睛大小",200,203,0.33f,0.67f),
    EYEBROW("眉毛",300,0),
    EYEBROW_LEFT("眉毛左右",300,301,0.4f,0.6f),
    EYEBROW_UP("眉毛高低",300,302,0.4f,0.6f),
    MOUTH("嘴",400,0),
    MOUTH_SIZE("嘴巴大小",400,401,0.33f,0.5f),
    MOUTH_UP("嘴巴高低",400,402,0.4f,0.67f),
    NOSE("鼻子",500,0),
    NOSE_SIZE("鼻子大小",500,501,0.33f,0.67f),
    NOSE_LENGTH("鼻尖高低",500,502,0.33f,0.67f),
    NEW_3D_BODY_SIZE("身体大小",700,701,0.33f,0.67f),
    NEW_3D_HEAD_WIDTH("头部宽度",800,801,0.33f,0.67f),
    NEW_3D_HEAD_HEIGHT("头部高度",800,802,0.33f,0.67f),
    NEW_3D_EYEBROW("眉毛",900,0),
    NEW_3D_EYEBROW_UP("眉毛上下",900,901,0.4f,0.6f),
    NEW_3D_EYEBROW_LEFT("眉毛左右",900,902,0.4f,0.6f),
    NEW_3D_EYE("眼睛",1000,0),
    NEW_3D_EYE_WIDTH("眼睛宽度",1000,1001,0.33f,0.67f),
    NEW_3D_EYE_LENGTH("眼睛长度",1000,1002,0.33f,0.67f),
    NEW_3D_EYE_LOCATION_UP("眼睛上下",1000,1003,0.33f,0.67f),
    NEW_3D_EYE_LOCATION_LEFT("眼睛左右",1000,1004,0.33f,0.67f);

    private String enumName;
    private int firstCode;
    /**
     * Group constants use 0 here; every item constant has a non-zero secondCode that is unique
     * across the enum.
     */
    private int secondCode;
    /**
     * Most items use 0.33 to 0.67, but MOUTH_SIZE ends at 0.5 and the eyebrow items use 0.4 to
     * 0.6.
     */
    private float min;
    private float max;

    /**
     * Used by the group constants and FACE_JAW_WIDTH, giving them the full range 0 to 1.
     */
    AbsLiveFaceEnum(String enumName, int firstCode, int secondCode) {
        this(enumName,firstCode,secondCode,0,1);
    }

    AbsLiveFaceEnum(String enumName,int firstCode,int secondCode,float min,float max){
        this.enumName = enumName;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.min = min;
        this.max = max;
    }

    public String getEnumName() {
        return enumName;
    }

    public int getFirstCode() {
        return firstCode;
    }

    public int getSecondCode() {
        return secondCode;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
