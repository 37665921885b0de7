package com.zaltatro.fanxing.modul.mainframe.helper.battle;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** The switch of the battle banner and PK polling of the live list (online config, off by default). */
public class BattleConfig {
    public static boolean isEnabled() {
        return ConfigProvider.getInt("main_battle_enabled", 0) == 1;
    }
}
