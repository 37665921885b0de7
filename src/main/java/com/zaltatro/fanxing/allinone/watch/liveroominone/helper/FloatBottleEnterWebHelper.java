package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 漂流瓶的网页入口：线上配置打开时，娱乐菜单和主播底部栏有漂流瓶入口，入口上的红点表示有新的漂流瓶消息。
 */
public class FloatBottleEnterWebHelper {

    private static final String KEY_NEW_MESSAGE = "has_show_bottle_red";

    private FloatBottleEnterWebHelper() {
    }

    public static boolean isEnabled() {
        return ConfigProvider.getInt("float_bottle_enabled", 0) == 1;
    }

    /** 有没看过的漂流瓶消息 */
    public static boolean hasNewMessage() {
        return isEnabled() && SpHelper.getBoolean(KEY_NEW_MESSAGE, false);
    }

    public static void clearRedPoint() {
        SpHelper.putBoolean(KEY_NEW_MESSAGE, false);
    }

    /** 打开漂流瓶页面（线上配置的地址），fromSource 为打开的位置 */
    public static void open(int fromSource) {
        String url = ConfigProvider.getString("float_bottle_url", "");
        if (url.isEmpty()) {
            return;
        }
        clearRedPoint();
        AppFacade.showBrowser(AppFacade.getContext(), url + (url.contains("?") ? "&" : "?") + "source=" + fromSource);
    }
}
