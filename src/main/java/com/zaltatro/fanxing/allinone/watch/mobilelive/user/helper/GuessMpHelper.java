/*
 * Decides whether the guessing mini-program entries and their one-time hints show, and remembers
 * in shared preferences when a hint or red dot has been dismissed. The server switches and the app
 * id are read once, when the class loads, into static fields. The entry checks gate some of the
 * display checks: the interact tips and the auto-guess tips return false while their entry is off,
 * whatever is stored. Each stored flag defaults to true until its dismiss method writes false.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;

public class GuessMpHelper {

    /**
     * Read once at class load and never re-read, so a config change shows only after the process
     * restarts.
     */
    private static String appId = AppConstants.getStringValue(FAConstantKey.fx_star_guess_mp_appid);

    /**
     * 星光猜小游戏 服务端配置控制入口显示开关
     */
    private static int starGuessMpEnterEnable = AppConstants.getIntValue(FAConstantKey.fa_star_guess_mp_enter_enable);

    /**
     * 自动猜看端 服务端配置控制入口显示开关
     */
    private static int autoGuessMpSetEnterEnable = AppConstants.getIntValue(FAConstantKey.fa_auto_guess_mp_set_enter_enable);

    /**
     * 游戏直播下自动猜看端 服务端配置控制入口显示开关
     */
    private static int gameLiveAutoGuessMpEnterEnable = AppConstants.getIntValue(FAConstantKey.fa_game_live_auto_guess_mp_set_enter_enable);

    /**
     * 星光猜小游戏开放开关
     */
    public static boolean isGuessMpEntryEnabled() {
        // All three must hold, and the switch must be exactly 1; 0, 2 or any other value hides the
        // entry.
        return MiniProgramLauncher.isEnabled() && !TextUtils.isEmpty(getGuessMpAppId()) && starGuessMpEnterEnable == 1;
    }

    /**
     * 自动猜小游戏开关
     */
    public static boolean isAutoGuessMpEntryEnabled() {
        // In a game live both switches must be 1. Example: game live, game-live switch 1 and
        // general switch 0 falls through to the general check and returns false. Outside a game
        // live only the general switch counts.
        if (MobileLiveStaticCache.isGameLive() && gameLiveAutoGuessMpEnterEnable != 1) {
            return false;
        }
        return autoGuessMpSetEnterEnable == 1;
    }

    public static String getGuessMpAppId() {
        return appId;
    }

    private static String getInteractTipsKey() {
        // The key ends in the user id, or in 0 when logged out, so each account and the logged-out
        // state keep their own flag.
        return "key_is_show_guess_mp_interact_tips_" + (UserSession.isLoggedIn() ? UserSession.getUserId() : 0);
    }

    /**
     * 星光之声游戏入口引导是否显示
     */
    public static boolean shouldShowGuessMpInteractTips() {
        if (!isGuessMpEntryEnabled()) return false;
        return SpHelper.get(AppFacade.getContext(), getInteractTipsKey(), true);
    }

    public static void dismissGuessMpInteractTips() {
        SpHelper.put(AppFacade.getContext(), getInteractTipsKey(), false);
    }

    private static String getInteractRedKey() {
        return "key_is_show_guess_mp_interact_red_" + (UserSession.isLoggedIn() ? UserSession.getUserId() : 0);
    }

    public static boolean shouldShowGuessMpInteractRed() {
        // Unlike the tips, the red dot is not gated by the entry switch, so this can return true
        // while the entry is hidden.
        return SpHelper.get(AppFacade.getContext(), getInteractRedKey(), true);
    }

    public static void dismissGuessMpInteractRed() {
        SpHelper.put(AppFacade.getContext(), getInteractRedKey(), false);
    }

    /**
     * 自动猜引导是否显示
     */
    public static boolean shouldShowVideoLiveAutoGuessTips() {
        if (!isAutoGuessMpEntryEnabled()) return false;
        // This key has no user part, so one dismissal hides the tip for every account on the
        // device.
        return SpHelper.get(AppFacade.getContext(), "key_is_show_videolive_auto_guess_tips", true);
    }

    public static void dismissVideoLiveAutoGuessTips() {
        SpHelper.put(AppFacade.getContext(), "key_is_show_videolive_auto_guess_tips", false);
    }
}
