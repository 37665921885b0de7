/*
 * Turns a stream of RGBA frames into one gesture result per frame by alternating a full-frame
 * detection step with a cheaper tracking step. On a detection frame Detector finds a box and
 * Classifier labels it. A score above 0.6 starts tracking. On the following frames SubDetector
 * searches a square window around the last accepted box, the same Classifier relabels it against a
 * 0.2 bar, and the box is smoothed against the previous one. mClicker, mTrackReady, mTrack's mInit
 * and mClcMark, and the two info objects carry the phase between calls, so frames must be passed
 * in order.
 */
package com.privoZo.android.handgesture;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;

import com.privoZo.android.handgesture.HandGestureDetectionInfo.HandGestureType;
import com.privoZo.android.utils.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HandGestureDetection {
    public  static String TAG = "Handgesture";
    private ContextWrapper mContextWrapper; //用于获取assets文件路径
    private Detector mHandDetecor;
    private SubDetector mSubHandDetecor;

    private Classifier mHandClassifier;
    private HandGestureDetectionInfo mHandInfo;
    private HandGestureDetectionInfo mCacheHandInfo;
    /**
     * Only its mInit and mClcMark fields are used here, as the tracking-phase flag and the count
     * of tracked frames.
     */
    private KCFTracker mTrack = new KCFTracker();
    /**
     * Frame counter; a full detection runs whenever it is a multiple of mTrackSequnces+1, and an
     * accepted detection resets it to 0.
     */
    private long mClicker = 0;
    private int[] mRectTrack = new int[4];
    private boolean mTrackReady=false;
    private int mTrackGamFrame=0;
    /**
     * Tracked frames between detections; with the default 9, one detection frame is followed by up
     * to nine tracking frames.
     */
    private int mTrackSequnces = 9;

    private int dh=0, dw=0;
    /**
     * Scale applied when a detection box is first copied into an empty mHandInfo; both stay 1.0 in
     * this class.
     */
    private float xratio=1.0f, yratio=1.0f;
    private int mFPs=15;
    private boolean restart_detect = false;
    private boolean mDebug=false;
    private boolean mInit=false;

    public String mSaveAll=new String();
    public HandGestureType mSubType;
    public float mSubScore;

    //构造函数
    public HandGestureDetection(ContextWrapper contextWrapper){
        // Each component locates its model and loads it here, so construction does file work and
        // model loading up front; dh and dw keep the detector's 160 by 120 input size.
        mContextWrapper = contextWrapper;
        mHandDetecor = new Detector(mContextWrapper);
        mHandClassifier = new Classifier(mContextWrapper);
        mSubHandDetecor = new SubDetector(mContextWrapper);
        mHandClassifier.initNet();
        mHandDetecor.initNet();
        mSubHandDetecor.initNet();
        dh = mHandDetecor.getmDetectInputHeight();
        dw = mHandDetecor.getmDetectInputWidth();
    }

    public HandGestureDetection(ContextWrapper contextWrapper, String pathTmp, int nori) {
        mContextWrapper = contextWrapper;
        // Detector appends its model file name straight onto pathTmp, so pathTmp must end with a
        // separator.
        mHandDetecor = new Detector(mContextWrapper, pathTmp);
        mHandClassifier = new Classifier(mContextWrapper, pathTmp);
        mSubHandDetecor = new SubDetector(mContextWrapper, pathTmp);
        mHandClassifier.initNet();
        mHandDetecor.initNet();
        mSubHandDetecor.initNet();
        dh = mHandDetecor.getmDetectInputHeight();
        dw = mHandDetecor.getmDetectInputWidth();
    }

    public void setTrackGapFrame(int trackGapFrame)
    {
        // Values outside 1..4 are ignored and the previous value is kept.
        if(trackGapFrame>0 && trackGapFrame<5)mTrackGamFrame = trackGapFrame;
    }

    public void setmTrackSequnces(int mTrackSequnces) {
        // Out-of-range values fall back to 9 instead of being ignored; the value is both the
        // modulus of the detection test and the tracked-frame limit.
        if(mTrackSequnces>0 && mTrackSequnces<=20){
            this.mTrackSequnces = mTrackSequnces;
        }else {
            this.mTrackSequnces = 9;
        }
    }

    public int getmTrackSequnces() {
        return mTrackSequnces;
    }

    /**
     * Returns this frame's result, or null when neither step accepted a hand; the returned object
     * is the same instance kept in mCacheHandInfo and may be changed by later calls.
     */
    public HandGestureDetectionInfo HandGestureDetectionInference(byte[] rgba, int w, int h, int orient){

        // Example with mTrackSequnces 9: frame 0 detects, and if it is accepted, frames 1 to 9
        // track; the reset at frame 9 clears the cache, and mClicker reaching 10 triggers the next
        // detection. If detection fails, frames 1 to 9 return null without running any network.
        if (mClicker% (mTrackSequnces+1) == 0 || restart_detect) {
            restart_detect = false;
            if(mHandDetecor.forward(rgba, w, h, orient)>0) {

                //创建
                if (mHandInfo == null)
                    mHandInfo = new HandGestureDetectionInfo();
                if (mCacheHandInfo == null)
                    mCacheHandInfo = new HandGestureDetectionInfo();
                //资源
                Rect mHandResult = mHandDetecor.getmResults();
                //分类
                mHandClassifier.forward(rgba, w, h, mHandResult.left, mHandResult.top, mHandResult.right, mHandResult.bottom, orient);
                //输出
                mHandInfo.handtype = mHandClassifier.getmClsName();
                mHandInfo.score = mHandClassifier.getmClsConf();
                //判断

                if(mHandClassifier.getismIsSupported() && CheackThresh(mHandInfo.handtype, mHandInfo.score, 0.6f))
                {
                    // Accepted only if the classifier marks the label as supported and the score
                    // is strictly above 0.6; resetting mClicker to 0 realigns the cycle to this
                    // frame.
                    mTrackReady = true;
                    mClicker = 0;
                    // A reused mHandInfo still holds the last box, so the new box is smoothed
                    // against it; a fresh object has an empty rect and takes the raw box instead.
                    if (mHandInfo.rect.width() > 0 && mHandInfo.rect.height() > 0) {
                        mHandInfo.rect = smoothAndDecreaseShake(mHandResult, mHandInfo.rect);
                    }else {
                        mHandInfo.rect.left = (int) (mHandResult.left * xratio);
                        mHandInfo.rect.right = (int) (mHandResult.right * xratio);
                        mHandInfo.rect.top = (int) (mHandResult.top * yratio);
                        mHandInfo.rect.bottom = (int) (mHandResult.bottom * yratio);

                    }
                    mHandInfo.isTrack=false;

                    // Cache and result now refer to one object, which the tracking step reads from
                    // and writes through.
                    mCacheHandInfo = mHandInfo;

                }else{
                    // A rejected or missing hand drops both objects, so the tracking branch below
                    // finds mTrackReady false and does nothing.
                    mTrackReady = false;
                    mHandInfo = null;
                    mCacheHandInfo = null;
                }
            }else{
                mTrackReady = false;
                mHandInfo = null;
                mCacheHandInfo = null;
            }

        }
        // The first pass after an accepted detection only arms tracking; sub-detection starts on
        // the next frame.
        if(mTrackReady && !mTrack.mInit) {
                mTrack.mInit = true;
                mTrack.mClcMark = 0;
        }else {
            if(mTrack.mInit){

                // Search window: a square whose half-side is the larger side of the cached box,
                // centred on that box and then clamped to the frame. Example: box x 100..160, y
                // 200..280 gives centre (130, 240), half-side 80, window x 50..210, y 160..320.
                Rect fix_track_rect = new Rect();
                int x1 = mCacheHandInfo.rect.left;
                int x2 = mCacheHandInfo.rect.right;
                int y1 = mCacheHandInfo.rect.top;
                int y2 = mCacheHandInfo.rect.bottom;
                int cx = mCacheHandInfo.rect.centerX();
                int cy = mCacheHandInfo.rect.centerY();
                int cs = Math.max(mCacheHandInfo.rect.width(),mCacheHandInfo.rect.height());
                fix_track_rect.left = cx - cs;
                fix_track_rect.right = cx + cs;
                fix_track_rect.top = cy -cs;
                fix_track_rect.bottom = cy + cs;

                fix_track_rect.top =  Math.max(fix_track_rect.top   , 0);
                fix_track_rect.bottom = Math.min(fix_track_rect.bottom, h-1);

                fix_track_rect.left  = Math.max(fix_track_rect.left, 0);
                fix_track_rect.right= Math.min(fix_track_rect.right, w-1);

                // Any positive return from the sub-detector counts as a hit; its box is then
                // classified on the full frame.
                if(mSubHandDetecor.forward(rgba, w, h, fix_track_rect.left, fix_track_rect.top, fix_track_rect.right, fix_track_rect.bottom)>0){
                    //资源
                    Rect mHandResult = mSubHandDetecor.getmResults();
                    //分类
                    mHandClassifier.forward(rgba, w, h, mHandResult.left, mHandResult.top, mHandResult.right, mHandResult.bottom, orient);
                    //输出
                    mSubType = mHandClassifier.getmClsName();
                    mSubScore = mHandClassifier.getmClsConf();

                    //判断
                    if(mHandClassifier.getismIsSupported() && CheackThresh(mSubType, mSubScore, 0.2f)) {
                        // mHandInfo may have been nulled by an earlier failed tracking frame; a
                        // new object then receives the box smoothed against the cache.
                        if (mHandInfo == null)
                            mHandInfo = new HandGestureDetectionInfo();

                        // Tall boxes are cut to at most 1.8 times their width before smoothing.
                        mHandResult = boxRegularized(mHandResult);
                        mHandInfo.rect = smoothAndDecreaseShake(mHandResult, mCacheHandInfo.rect);

                        mHandInfo.score = mSubScore;
                        mHandInfo.handtype = mSubType;
                        mHandInfo.isTrack = true;
                        mCacheHandInfo = mHandInfo;
                    }else {
                        // A miss returns null for this frame but keeps the cache, so the next
                        // tracking frame still searches around the last good box.
                        mHandInfo = null;
                    }
                }else {
                    mHandInfo = null;
                }
                // The counter advances on hits and misses alike, so tracking ends after
                // mTrackSequnces frames whatever their results.
                mTrack.mClcMark++;
                //跟踪时间太长后，从新检测
                if (mTrack.mClcMark % mTrackSequnces == 0){
                    // Clearing the cache together with mTrackReady and mInit keeps the tracking
                    // branch idle until a new detection fills them.
                    mTrackReady = false;
                    mTrack.mInit = false;
                    mTrack.mClcMark=0;
                    mCacheHandInfo = null;
                }
            }
        }

        mClicker ++;
        return mHandInfo;
    }

    public String getmSaveAll() {
        return mSaveAll;
    }

    public boolean getmTrackReady() {
        return mTrackReady;
    }

    /**
     * Compares mHandInfo.rect with mTArect as changes relative to the first box's centre
     * coordinates and size. It returns false when the centre moved over 60% on an axis together
     * with a size change over 30%, false when the centre moved at most 20% on both axes, and true
     * otherwise. Example: centre x 100 then 130 with equal sizes gives 0.3, so true. mHandInfo
     * must be non-null.
     */
    private boolean CheackTrackBoxShiftAndShaking(Rect mTArect){
        int cx1 = mHandInfo.rect.centerX();
        int cy1 = mHandInfo.rect.centerY();
        int cx2 = mTArect.centerX();
        int cy2 = mTArect.centerY();

        float cw1 = mHandInfo.rect.width();
        float ch1 = mHandInfo.rect.height();
        float cw2 = mTArect.width();
        float ch2 = mTArect.height();

        // Guards the divisions below; a first box centred on x 0 or y 0 also yields false.
        if (cx1==0 || cy1==0 || cw1==0 || ch1==0)return false;

        float ckcx = Math.abs(cx1-cx2);
        float ckcy = Math.abs(cy1-cy2);
        float ckcw = Math.abs(cw1-cw2);
        float ckch = Math.abs(ch1-ch2);

        ckcx /= cx1;
        ckcy /= cy1;
        ckcw /= cw1;
        ckch /= ch1;

        if (ckcx > 0.6 || ckcy > 0.6)
            if(ckcw>0.3 || ckch>0.3){
                return false;
            }
        if(ckcx <= 0.2 && ckcy <= 0.2){
            return false;
        }
        return true;
    }


    //指定某一个指定框的宽高比
    private Rect boxRegularized(Rect mHandResult)
    {
        // Example: width 50 and height 120 give ratio 2.4, so top becomes bottom minus 90 and the
        // bottom edge stays; the passed Rect is changed in place and returned.
        float cw = mHandResult.width();
        float ch = mHandResult.height();
        if(ch/cw > 1.8f)
        {
            mHandResult.top = mHandResult.bottom - (int) (cw * 1.8f);
        }
        return mHandResult;
    }

    // 根据分数计算当前是否达到阈值
    private boolean CheackThresh(HandGestureType handtype, float score, float thresh){
        // Strict comparison: a score equal to the threshold fails.
        if (score > thresh)
            return true;
        return false;
    }

    private int savaBitmap( byte[] rgba, int w, int h) {
        // Writes a debug dump to debug_compare under external storage, named by the time of day to
        // the second, so two frames in the same second overwrite each other. The raw frame is
        // always saved, and a boxed copy with label and score only when mHandInfo is set.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateString = formatter.format(currentTime);
        String path = Environment.getExternalStorageDirectory().getPath() + "/debug_compare/" + dateString;
        Bitmap myBitmap = Common.convertRGBA2Bitmap(rgba, w, h);
        if(mHandInfo!=null) {
            // Score as a percentage truncated to two decimals, e.g. 0.87654 becomes 8765 / 100 =
            // 87.65.
            float num1= (int)(mHandInfo.score*10000)/100.0f;
            String tmptype;

            if(mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND){
                tmptype="danshoubixin";
            }else if (mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND){
                tmptype="shuangshoubixin";
            }else if (mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_INDEX_FINGER_UP){
                tmptype="shizhixiangshang";
            }else if (mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_CONGRATS){
                tmptype="baoquan";
            }else{
                tmptype="null";
            }

            Bitmap boxBitmap = common.drawBitmapBoxAndTxt(myBitmap, mHandInfo.rect.left, mHandInfo.rect.top, mHandInfo.rect.right,mHandInfo.rect.bottom,tmptype +" " +num1);
            Common.saveBitmap(boxBitmap, path+"r.jpg");
        }
        Common.saveBitmap(myBitmap, path+".jpg");
        return 0;
    }


    private int savaBitmapD( byte[] rgba, int w, int h, Rect mPRect, Rect mTRect) {
        // Like savaBitmap, but draws two boxes on the copy: mPRect with the result's label and
        // score, and mTRect with mSubType and mSubScore from the tracking step.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateString = formatter.format(currentTime);
        String path = Environment.getExternalStorageDirectory().getPath() + "/debug_compare/" + dateString;
        Bitmap myBitmap = Common.convertRGBA2Bitmap(rgba, w, h);
        if(mHandInfo!=null) {
            float num1= (int)(mHandInfo.score*10000)/100.0f;

            String tmptype;
            if(mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND){
                tmptype="danshoubixin";
            }else if (mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND){
                tmptype="shuangshoubixin";
            }else if (mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_INDEX_FINGER_UP){
                tmptype="shizhixiangshang";
            }else if (mHandInfo.handtype == HandGestureType.HAND_GESTURE_TYPE_CONGRATS){
                tmptype="baoquan";
            }else{
                tmptype="null";
            }

            Bitmap boxBitmap =common.drawBitmapBoxAndTxt(myBitmap, mPRect.left, mPRect.top, mPRect.right, mPRect.bottom,tmptype+" "+num1);

            num1= (int)(mSubScore*10000)/100.0f;
            String tmptype2;
            if(mSubType== HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_ONE_HAND){
                tmptype2="danshoubixin";
            }else if (mSubType== HandGestureType.HAND_GESTURE_TYPE_FINGER_HEART_TWO_HAND){
                tmptype2="shuangshoubixin";
            }else if (mSubType== HandGestureType.HAND_GESTURE_TYPE_INDEX_FINGER_UP){
                tmptype2="shizhixiangshang";
            }else if (mSubType== HandGestureType.HAND_GESTURE_TYPE_CONGRATS){
                tmptype2="baoquan";
            }else{
                tmptype2="null";
            }
            boxBitmap =common.drawBitmapBoxAndTxt(boxBitmap, mTRect.left, mTRect.top, mTRect.right, mTRect.bottom,tmptype2 +" "+num1);
            Common.saveBitmap(boxBitmap, path+"r.jpg");
        }
        Common.saveBitmap(myBitmap, path+".jpg");
        return 0;
    }

    Common common = new Common();

    public int getmTrackClcMark() {
        return mTrack.mClcMark;
    }

    public void deinit() {
        // Detector.forward then returns -1, so detection frames find no hand; the tracking state
        // is not reset here.
        mHandDetecor.deinitNet();
        mHandClassifier.deinitNet();
        mSubHandDetecor.deinitNet();
    }

    protected Rect smoothAndDecreaseShake(Rect rectfix, Rect preRect){
        // Each edge's move is measured relative to the previous box's height or width. If all four
        // are under 15% the previous Rect itself is returned, so small jitter leaves the box
        // unchanged. Otherwise each edge is 0.7 new plus 0.3 old, e.g. previous top 100 and height
        // 100 with new top 130: the move is 0.3, and the output top is 130*0.7 + 100*0.3 = 121.
        float ht = Math.abs(rectfix.top     - preRect.top);
        float hb = Math.abs(rectfix.bottom  - preRect.bottom);
        float hl = Math.abs(rectfix.left    - preRect.left);
        float hr = Math.abs(rectfix.right   - preRect.right);
        ht /= preRect.height() * 1.0f;
        hb /= preRect.height() * 1.0f;
        hl /= preRect.width() * 1.0f;
        hr /= preRect.width() * 1.0f;
        if (ht < 0.15f && hb < 0.15f && hl < 0.15f && hr < 0.15f){
            return preRect;
        }
        float clamb=0.7f;
        Rect outrect = new Rect();
        outrect.top = (int) (rectfix.top * clamb + preRect.top * (1-clamb));
        outrect.bottom = (int) (rectfix.bottom * clamb + preRect.bottom * (1-clamb));
        outrect.left  = (int) (rectfix.left * clamb + preRect.left * (1-clamb));
        outrect.right = (int) (rectfix.right * clamb + preRect.right * (1-clamb));
        return outrect;
    }
}
