/*
 * Static helper that keeps the latest switch config in a static field and answers feature checks
 * from it. It also keeps per-user flags in SharedPreferences through SpHelper. Each preference key
 * ends with the current UserSession kugou id, so each account has its own guide-tip timestamp,
 * red-point flag and welcome-dialog flag. Until setSwitchConfig runs, isEnabled returns false and
 * the tag getters return empty strings; clearSwitchConfig drops the config again. isEnabled also
 * requires a supported room and a Fanxing app environment.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.LiveRoomTypeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarSwitch;

public class KuCardStarHelper {

    /**
     * Shared by all the static methods. It is null until setSwitchConfig runs, and
     * clearSwitchConfig sets it back to null.
     */
    private static KuCardStarSwitch switchConfig;

    /**
     * 判断距上次气泡提示是否已超过间隔天数，间隔为0时不提示
     */
    public static boolean shouldShowGuideTips(int intervalDays) {
        Context context = AppFacade.getApplication();
        // Defaults to 0 when nothing has been recorded, so the first check measures from the epoch
        // and passes for any non-zero interval.
        long lastShowTime = SpHelper.get(context, "SP_KEY_KU_CARD_GUIDE_TIPS_LAST_SHOW_TIME_" + UserSession.getKugouId(), 0L).longValue();

        // The 24L forces long math, so large day counts cannot overflow int. For example, an
        // interval of 3 gives 259,200,000 ms, and a record made 2 days ago returns false.
        return intervalDays != 0 && System.currentTimeMillis() - lastShowTime > intervalDays * 24L * 60 * 60 * 1000;
    }

    /**
     * 记录一下气泡提示时间戳
     */
    public static void recordGuideTipsShowTime() {
        Context context = AppFacade.getApplication();
        SpHelper.put(context, "SP_KEY_KU_CARD_GUIDE_TIPS_LAST_SHOW_TIME_" + UserSession.getKugouId(),
                System.currentTimeMillis());
    }

    public static boolean isRedPointEnabled() {
        if (!isEnabled()) {
            return false;
        }
        Context context = AppFacade.getApplication();
        // A missing key defaults to 1, so the red point shows until disableRedPoint stores 0 for
        // this user.
        return SpHelper.get(context, "SP_KEY_KU_CARD_RED_POINT_ENABLE" + UserSession.getKugouId(), 1) == 1;
    }

    public static void disableRedPoint() {
        Context context = AppFacade.getApplication();
        SpHelper.put(context, "SP_KEY_KU_CARD_RED_POINT_ENABLE" + UserSession.getKugouId(), 0);
    }

    public static void setSwitchConfig(KuCardStarSwitch config) {
        switchConfig = config;
    }

    public static void clearSwitchConfig() {
        switchConfig = null;
    }

    public static boolean isEnabled() {
        // The null check comes first, so the enable field is never read on a null config.
        return switchConfig != null && switchConfig.enable && isSupportedRoom() && AppEnv.isFanxing();
    }

    public static boolean isKuCardEnabled() {
        return isEnabled();
    }

    public static boolean isFeatureConfigOn() {
        return AppConstants.isKuCardStarConfigOn();
    }

    public static boolean isSupportedRoom() {
        return !LiveRoomTypeHelper.isSpecialRoom() && !RoomStateHelper.isAudioOnly();
    }

    public static void markWelcomeDialogShown(Context context) {
        // Stores false. isFirstShowWelcomeDialog defaults to true until this has run for the
        // current user.
        SpHelper.put(context, "FIRST_SHOW_WELCOME_DIALOG_" + UserSession.getKugouId(), Boolean.valueOf(false));
    }

    public static boolean isFirstShowWelcomeDialog(Context context) {
        return SpHelper.get(context, "FIRST_SHOW_WELCOME_DIALOG_" + UserSession.getKugouId(), Boolean.valueOf(true)).booleanValue();
    }

    public static String getCardTag() {
        // Each tag getter falls back to an empty string when no config is set.
        if (switchConfig != null) {
            return switchConfig.cardTag;
        }
        return "";
    }

    public static String getBuyCardTag() {
        if (switchConfig != null) {
            return switchConfig.buyCardTag;
        }
        return "";
    }

    public static String getIncentiveCardTag() {
        if (switchConfig != null) {
            return switchConfig.incentiveCardTag;
        }
        return "";
    }

    public static String getQuestionPhoto() {
        if (switchConfig != null) {
            return switchConfig.questionPhoto;
        }
        return "";
    }
}
