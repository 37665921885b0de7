package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;

/**
 * Opens what a joy menu entry of the home page names: a web page (type "h5", the code is its
 * address) or a mini program (type "mp", the code is its id), as the room's joy menu opens its
 * entries (JoyMenuActionHandler). Native entries name parts of the room, which the home page has
 * not: they open nothing here.
 */
public class JoyMenuJumpHelper {

    public static void jump(Activity activity, JoyMenuConfigEntity entity) {
        if (activity == null || entity == null || TextUtils.isEmpty(entity.code)) {
            return;
        }
        if ("h5".equals(entity.type)) {
            FanxingAppFacade.showBrowser(activity, entity.code);
        } else if ("mp".equals(entity.type)) {
            MiniProgramLauncher.launch(entity.code, 1);
        } else {
            Logger.debug("JoyMenuJumpHelper", "no page for type " + entity.type + " code " + entity.code);
        }
    }
}
