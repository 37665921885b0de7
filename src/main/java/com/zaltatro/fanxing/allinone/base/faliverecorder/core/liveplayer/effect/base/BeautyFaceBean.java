/*
 * Holds one face-effect request: material paths, the plan that picks the rendering engine, whether
 * activity filter and makeup must close, the duration and the listener. wrapper builds it from a
 * material directory. It derives the sticker path from the plan, applies the cancel bits from
 * getForceState and reads the default filter strength from FaceStickerCfg.json. A missing
 * directory or bad JSON turns the plan into BEAUTY_PLAN_UNKONW, which BeautySDKControl reports as
 * an error.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BeautyFaceBean {
    public final static int BEAUTY_PLAN_BYTEDANCE = 2;
    public final static int BEAUTY_PLAN_KUGOU = 0;
    public final static int BEAUTY_PLAN_UNKONW = -1;
    /**
     * Bit flags packed by getForceState and read in wrapper; each set bit undoes a close forced by
     * the BYTEDANCE plan.
     */
    private final static int FORCE_CANCEL_FILTER_MASK = 1;
    private final static int FORCE_CANCEL_MAKUP_MASK = 1 << 1;

    public String mStickerPath;
    public String mFilterPath;
    public boolean mCloseFilter = false;

    public boolean mCloseMakeup = false;
    public int mPlan;
    public String mMaterialPath;

    public RenderFaceListener mListener;
    public int mDuration;
    public boolean mIsFree;
    public long mFinishDate;

    //控制是否要关闭活动滤镜
    public boolean isFilterIncompatibility() {
        return mCloseFilter;
    }

    //控制是否要关闭活动美妆
    public boolean isMakeupIncompatibility() {
        return mCloseMakeup;
    }
    //卡通妆容
    // 头发
    public String mMakeupHairPath = null;
    // 脸部
    public String mMakeupFaciaPath = null;
    // 瞳孔
    public String mMakeupPupilPath = null;
    // 眉毛
    public String mMakeupEyebrowPath = null;
    // 眼影
    public String mMakeupEyeshadowPath = null;
    // 腮红
    public String mMakeupBlushPath = null;
    // 嘴唇
    public String mMakeupLipPath = null;
    //----------------------------------------滤镜参数-------------------------------------------------------
    //该贴纸内是否包含滤镜
    public boolean mHasFilter = false;
    //该贴纸内是否包含卡通妆容资源
    public boolean mHasMakeup = false;
    //默认的滤镜强度
    public int mFilterValue = 0;
    //默认的卡通妆容强度
    public int mMakeupValuel = 0;

    public static BeautyFaceBean wrapper(String path, int plan, int duration,
                                         boolean isFree, int forceState, RenderFaceListener listener) {
        BeautyFaceBean mFaceBean = new BeautyFaceBean();
        mFaceBean.mMaterialPath = path;
        mFaceBean.mDuration = duration;
        mFaceBean.mListener = listener;
        mFaceBean.mIsFree = isFree;
        mFaceBean.mPlan = plan;

        // Only BEAUTY_PLAN_BYTEDANCE closes activity makeup and filter by default and keeps its
        // sticker in a be_sticker subdirectory.
        if (plan == BEAUTY_PLAN_BYTEDANCE) {
            mFaceBean.mCloseMakeup = true;
            mFaceBean.mCloseFilter = true;
            mFaceBean.mStickerPath = path + "/be_sticker";
        } else {
            mFaceBean.mStickerPath = path;
        }

        // Example: forceState 3 (both bits) with the BYTEDANCE plan leaves mCloseFilter and
        // mCloseMakeup false; for other plans the bits change nothing, because both already start
        // false.
        if ((forceState & FORCE_CANCEL_FILTER_MASK) != 0) {
            mFaceBean.mCloseFilter = false;
        }
        if ((forceState & FORCE_CANCEL_MAKUP_MASK) != 0) {
            mFaceBean.mCloseMakeup = false;
        }

        String jsonPath = path + "/FaceStickerCfg.json";
        //1.检查 path 是否存在

        if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path)) {
            mFaceBean.mPlan = BEAUTY_PLAN_UNKONW;
            return mFaceBean;
        }

        //2. 检查 Json 文件 格式并读取配置
        if (FileUtils.isFileExist(jsonPath)) {
            try {
                String jsonStr = FileUtils.readFileToString(jsonPath);
                JSONObject json = new JSONObject(jsonStr);
                String filterPath = mFaceBean.mMaterialPath + "/be_filter";
                if (FileUtils.isFileExist(filterPath)) {
                    mFaceBean.mFilterPath = mFaceBean.mMaterialPath + "/be_filter";
                    mFaceBean.mHasFilter = true;
                    // getInt throws JSONException when defaultFilterVal is absent or not a number,
                    // which voids the plan although mFilterPath and mHasFilter are already set.
                    mFaceBean.mFilterValue = json.getInt("defaultFilterVal");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mFaceBean.mPlan = BEAUTY_PLAN_UNKONW;
            }
        }
        return mFaceBean;
    }

    public static int getForceState(boolean cancelFilter, boolean cancelMakup) {
        int forceState = 0;
        if (cancelFilter)
            forceState |= FORCE_CANCEL_FILTER_MASK;
        if (cancelMakup)
            forceState |= FORCE_CANCEL_MAKUP_MASK;
        return forceState;
    }
}
