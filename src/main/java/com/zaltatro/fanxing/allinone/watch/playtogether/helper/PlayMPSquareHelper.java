/*
 * Holds process-wide switches and layout math for the mini-program square. Three values are read
 * lazily from AppConstants once per process: the V3 page flag, the feature flag and the item
 * ratio. The sizing helpers derive item sizes from the screen width and that ratio. saveState
 * writes the V3 flag into a Bundle and restoreState reads it back after the process is recreated.
 * The restored value only applies while the flag is still unread, so restoreState must run before
 * the first isV3Enabled call.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayClassifyTabEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayMPSquareHelper {

    public static int spanCount = 3;
    /**
     * Bundle key under which saveState stores the V3 flag and restoreState looks it up.
     */
    public static String recoverKey = "Recover_MPS";
    /*是否启用新版的广场页面*/
    private static boolean mMPSquareV3Enabled;
    /**
     * Once true, neither isV3Enabled nor restoreV3Flag changes mMPSquareV3Enabled again for the
     * life of the process.
     */
    private static boolean mMPSquareV3Initialized;
    /*功能开关*/
    private static boolean mFeatureEnabled;
    private static boolean mFeatureInitialized;
    /*缩放比率*/
    private static double mRatio = 1.0;
    private static boolean mRatioInitialized;
    /*从配置中解析出的tabId数组*/
    private List<Integer> mTabIds;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * Holder.
     */
    private static final class Holder {
        public static final PlayMPSquareHelper INSTANCE = new PlayMPSquareHelper();
    }

    public static final PlayMPSquareHelper getInstance() {
        return Holder.INSTANCE;
    }

    private PlayMPSquareHelper() {
        mTabIds = new ArrayList<>();
    }

    /**
     * 是否使用新版的广场页面
     */
    public static boolean isV3Enabled() {
        if (!mMPSquareV3Initialized) {
            mMPSquareV3Initialized = true;
            mMPSquareV3Enabled = AppConstants.isMPSquareV3Enabled();
        }
        Logger.debug("PlayMPSquareHelper", "isPlaySquareV3Enable mMPSquareV3Enable =" + mMPSquareV3Enabled);
        return mMPSquareV3Enabled;
    }

    /**
     * If isV3Enabled has already run, the config value wins and the restored value is dropped.
     */
    private static void restoreV3Flag(boolean closeFlag) {
        if (!mMPSquareV3Initialized) {
            mMPSquareV3Initialized = true;
            mMPSquareV3Enabled = closeFlag;
            Logger.debug("PlayMPSquareHelper", "recoverInstanceState mMPSquareV3Enable=" + mMPSquareV3Enabled);
        }
    }

    public static double getRatio() {
        if (!mRatioInitialized) {
            mRatioInitialized = true;
            mRatio = AppConstants.getMPSquareItemRatio();
        }
        // A zero or negative ratio falls back to 1.0, making item height equal to item width; this
        // check runs on every call.
        if (mRatio <= 0) {
            mRatio = 1.0;
        }
        return mRatio;
    }

    /** The square's videos play in the list only while the feature is on. */
    public static boolean isAutoPlaySupported() {
        return isFeatureEnabled();
    }

    public static boolean isFeatureEnabled() {
        if (!mFeatureInitialized) {
            mFeatureInitialized = true;
            mFeatureEnabled = AppConstants.isMPSquareFeatureEnabled();
        }
        return mFeatureEnabled;
    }

    /**
     * Parses the comma-separated ids from AppConstants, skipping empty or non-numeric pieces:
     * "1000,,abc,1002" gives [1000, 1002]. While the list stays empty it is re-parsed on each
     * call. The cached list itself is returned, so a caller's edits persist.
     */
    public List<Integer> getTabIds() {
        if (mTabIds == null) {
            mTabIds = new ArrayList<>();
        }
        if (ListUtils.isEmpty(mTabIds)) {
            String totalStrings = AppConstants.getMPSquareTabIds();
            if (!TextUtils.isEmpty(totalStrings)) {
                String[] idStrings = totalStrings.split(",");
                if (idStrings != null) {
                    for (int i = 0; i < idStrings.length; i++) {
                        try {
                            String id = idStrings[i];
                            if (TextUtils.isEmpty(id)) {
                                continue;
                            }
                            int value = Integer.valueOf(id);
                            mTabIds.add(value);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
            }
        }
        return mTabIds;
    }

    /**
     * Truncates toward zero: a value of 333 with ratio 1.5 gives 499.
     */
    public static int scaleValue(int value, double ratio) {
        return (int) (ratio * value);
    }

    public static int calcItemWidth(Context context) {
        // Two columns share the screen width less 38dp; a 1080px screen at density 3 gives (1080 -
        // 114) / 2 = 483.
        return (context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(context, 38.0f)) / 2;
    }

    /**
     * 根据屏幕宽度和缩放比率设置条目及其图片的宽高
     */
    public static void layoutItem(Context context, View itemView, View itemImg, boolean isFirst) {
        if (itemView != null && context != null) {
            int mItemWidth = calcItemWidth(context);
            int mItemHeight = scaleValue(mItemWidth, getRatio());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (lp != null) {
                // The item is 10dp larger than its image in each direction; the first column gets
                // a 10dp left margin and any other a 10dp right margin.
                lp.width = mItemWidth + DisplayUtils.dip2px(context, 10.0f);
                lp.height = mItemHeight + DisplayUtils.dip2px(context, 10.0f);
                if (isFirst) {
                    lp.leftMargin = DisplayUtils.dip2px(context, 10.0f);
                    lp.rightMargin = 0;
                } else {
                    lp.leftMargin = 0;
                    lp.rightMargin = DisplayUtils.dip2px(context, 10.0f);
                }
                itemView.setLayoutParams(lp);
            }
            if (itemImg != null) {
                ViewGroup.LayoutParams LP = itemImg.getLayoutParams();
                if (LP != null) {
                    LP.width = mItemWidth;
                    LP.height = mItemHeight;
                    itemImg.setLayoutParams(LP);
                }
            }
        }
    }

    /**
     * Returns the scaled item height plus 10dp, the same height layoutItem gives an item view,
     * using the application context so that no view is needed.
     */
    public static int calcDefaultWidth() {
        int mItemWidth = calcItemWidth(FanxingAppFacade.getApplication());
        int mItemHeight = scaleValue(mItemWidth, getRatio());
        return mItemHeight + DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 10f);
    }

    public static int calcTotalWidth(Context context, int count) {
        // A null context yields WRAP_CONTENT, a negative constant, rather than a pixel count.
        if (context == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int mItemWidth = calcItemWidth(context);
        int mItemHeight = scaleValue(mItemWidth, getRatio());
        // Item height 483 and count 3 at density 3 give 1449 + 60 = 1509.
        int totalWidth = mItemHeight * count + DisplayUtils.dip2px(context, 20f);
        return totalWidth;
    }

    /**
     * Divides the screen width less 20dp evenly among spanCount columns (0 or less keeps the full
     * width). Item height comes from the scale's width-to-height ratio. At 1080px, density 3,
     * spanCount 3 and scale 16:9, the column is 340px wide and 191px tall. The image is narrower
     * by minus.
     */
    public static void layoutRoomView(Context context, View itemView, View itemImg, int minus, int margin, int spanCount, RoomScale scale) {
        if (itemView == null || context == null) {
            return;
        }
        try {
            if (scale == null) {
                scale = new RoomScale(1, 1);
            }
            int screenW = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 20.0f);
            if (spanCount > 0) {
                screenW = screenW / spanCount;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // A scale height of 0 or less falls back to ratio 1 instead of dividing by zero.
            float fratio = scale.getHeight() > 0 ? scale.getWidth() * 1f / scale.getHeight() : 1;
            int itemH = (int) (screenW * 1f / fratio);
            if (lp != null) {
                lp.width = screenW;
                lp.height = itemH;
                itemView.setLayoutParams(lp);
            }
            if (itemImg != null) {
                ViewGroup.LayoutParams LP = itemImg.getLayoutParams();
                if (LP != null) {
                    LP.width = screenW - minus;
                    LP.height = (int) (LP.width * 1f / fratio);
                    itemImg.setLayoutParams(LP);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Joins prefix, JSON params and content with '@', treating null or empty parts as empty, then
     * hashes the result. If hashing throws, the empty string is returned.
     */
    public static String buildCacheKey(String keyPrefix, JSONObject paramData, String content) {
        String temp = "";
        try {
            String tempPrefix = TextUtils.isEmpty(keyPrefix) ? "" : keyPrefix;
            String tempParams = paramData != null ? paramData.toString() : "";
            String tempData = TextUtils.isEmpty(content) ? "" : content;
            temp = HashUtils.hash(tempPrefix + "@" + tempParams + "@" + tempData);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 查询当前配置的tab中是否有此tabId
     *
     * @param tabId
     */
    public static boolean hasTab(int tabId) {
        try {
            // Matches on tabId against the tabs held by MiniProgramConfig; a null or empty list,
            // or any exception, gives false.
            List<PlayClassifyTabEntity> tabs = MiniProgramConfig.getInstance().getPlayClassifyTabs();
            if (ListUtils.isEmpty(tabs)) {
                return false;
            }
            for (int i = 0; i < tabs.size(); i++) {
                PlayClassifyTabEntity tab = tabs.get(i);
                if (tab != null) {
                    if (tab.tabId == tabId) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开指定房间房间
     *
     * @param roomId     房间Id
     * @param fromSource 渠道号
     */
    public static void openLiveRoom(Context context, long roomId, String fromSource) {
        if (context == null) {
            return;
        }
        // The room entity carries only the room id, with other fields 0 or empty; entry uses refer
        // and FA refer 2380 and a source mapped from fromSource.
        MobileLiveRoomListEntity room = LiveRoomEntityFactory.create(0L, roomId, "", "");
        Source source = MiniProgramRoomUtils.toSquareSource(fromSource);
        FALiveRoomRouter.obtain().setLiveRoomListEntity(room).setRefer(2380).setFARefer(2380).setFAKeySource(source).enter(context);
    }

    /** 获取视频hash的hashCode，仅tabId为1001时有值 */
    public static long getVideoHashCode(PlayRecomRoomEntity mRoomEntity) {
        long videoHashCode = 0;
        try {
            if (mRoomEntity != null) {
                // Only tabId 1001 with a non-empty videoHash yields a value; the int String
                // hashCode is widened to long, so it may be negative.
                if (mRoomEntity.tabId == 1001 && !TextUtils.isEmpty(mRoomEntity.videoHash)) {
                    videoHashCode = mRoomEntity.videoHash.hashCode();
                }
            }
        } catch (Exception e) {
        }
        return videoHashCode;
    }

    //e===========|======================== 以下是缓存杀进程的现场 ====================|===========e//

    /**
     * 保存现场
     */
    public void saveState(Bundle outState) {
        if (outState != null) {
            // If the flag was never read, the field still holds its default false, and that is
            // what gets saved.
            outState.putBoolean(recoverKey, mMPSquareV3Enabled);
        }
    }

    /**
     * 恢复现场
     */
    public void restoreState(Bundle inState) {
        if (inState != null) {
            if (inState.containsKey(recoverKey)) {
                boolean isClose = inState.getBoolean(recoverKey, true);
                Logger.debug("PlayMPSquareHelper", "onRestoreInstanceState isMPSquareV3Enable=" + isClose);
                restoreV3Flag(isClose);
            }
        }
    }
}
