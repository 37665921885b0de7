package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;

/**
 * 漂流瓶：入口开关与 H5 页（半屏网页弹窗）
 */
public class FloatBottleEnterWebHelper {

    private static final FxConfigKey BOTTLE_ENABLE = new FxConfigKey("fx.float_bottle.enable");
    private static final FxConfigKey BOTTLE_URL = new FxConfigKey("html.mfanxing.float_bottle");

    /** The entry shows when the online configuration turns it on (1). */
    public static boolean isEnabled() {
        return "1".equals(FxConfigManager.getInstance().getString(BOTTLE_ENABLE));
    }

    /** The entry's red point: the star's panel shows it while "has_show_bottle_red" is set (true before any open). */
    public static boolean hasNewMessage() {
        return isEnabled() && SpHelper.get(AppFacade.getContext(), "has_show_bottle_red", true).booleanValue();
    }

    public static void clearRedPoint() {
        SpHelper.put(AppFacade.getContext(), "has_show_bottle_red", Boolean.valueOf(false));
    }

    /** Opens the bottles' page as a half-screen web dialog, with where it was opened from. */
    public static void open(int fromSource) {
        String url = FxConfigManager.getInstance().getString(BOTTLE_URL);
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.example/cterm/float_bottle/m/views/index.html";
        }
        url = WebDialogParams.addParams(url, "fromSource", String.valueOf(fromSource));
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
        params.display = 1;
        EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, params));
    }
}
