/*
 * Decides whether the tower-defense game notice is shown by combining a remote config flag with a
 * switch stored in preferences; handleConfig updates that switch from a config JSON.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ConfigHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

import org.json.JSONObject;

/**
 * 塔防游戏通知辅助类
 */
public class TowerGameNoticeHelper {


    /**
     * 是否展示通知
     *
     * @return 是否展示通知
     */
    public static boolean isNoticeEnabled() {
        // Both must hold: the config value must be "1" (the default) and the stored switch, which
        // defaults to true, must be on; a config of "0" hides the notice whatever the switch says.
        return ConfigHelper.getInstance()
                .getString("tower_defense_notice_display", "1").equals("1") && readPushSwitch();
    }

    public static void handleConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String show = jsonObject.optString("tower_defense_notice_display", "1");
        Logger.debug("tower", "TowerGameHelper: handleConfig: show=" + show);
        // A JSON without the key counts as "1" and saves true; a null JSON leaves the stored
        // switch unchanged.
        savePushSwitch(show.equals("1"));
    }

    private static boolean readPushSwitch() {
        return (boolean) SpHelper.get(AppFacade.getContext(), "key_tower_push_switch", true);
    }

    public static void savePushSwitch(boolean push) {
        SpHelper.put(AppFacade.getContext(), "key_tower_push_switch", push);
    }


}
