package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BrowserLauncher;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;

/**
 * 点击等级/特权图标（富豪等级、星光等级、星Vip）后打开对应的说明页。
 * The page of each icon key is a configured URL; a key without a page, or with no URL configured,
 * opens nothing.
 */
public class ChatIconClickHelper {

    private ChatIconClickHelper() {
    }

    /**
     * @param key     the icon key: "RICHLEVEL", "STARLEVEL", "STARVIP" or "RICHLEVELPRIVILEGE"
     * @param isSelf  whether the icon is the viewer's own (sent to the page as isSelf=1)
     * @param inRoom  opened from a live room (the page shows as a half screen)
     * @param kugouId the icon owner's kugouId, which the page shows the level of
     */
    public static void openChatIcon(Context context, String key, boolean isSelf, boolean inRoom, long kugouId) {
        FxConfigKey pageKey = getPageKey(key);
        if (context == null || pageKey == null) {
            return;
        }
        String url = FxConfigManager.getInstance().getUrl(pageKey);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("kugouId", String.valueOf(kugouId))
                .appendQueryParameter("isSelf", isSelf ? "1" : "0");
        if (inRoom) {
            builder.appendQueryParameter("type", "half");
        }
        BrowserLauncher.openUrl(context, builder.build().toString());
    }

    public static void onChatIconClick(Context context, String key, boolean isSelf, boolean inRoom, long kugouId) {
        openChatIcon(context, key, isSelf, inRoom, kugouId);
    }

    /** The same page; a null kugouId is the viewer's own. */
    public static void onIconClick(Context context, String key, boolean isSelf, boolean inRoom, Long kugouId) {
        openChatIcon(context, key, isSelf, inRoom, kugouId != null ? kugouId : UserSession.getKugouId());
    }

    /** The same page for the viewer's own icon owner (kugouId null). */
    public static void onIconClick(Context context, String key, boolean isSelf, Boolean inRoom) {
        onIconClick(context, key, isSelf, inRoom != null && inRoom, null);
    }

    private static FxConfigKey getPageKey(String key) {
        if ("RICHLEVEL".equals(key)) {
            return FxUrlKeys.richLevelIntroduce;
        } else if ("STARLEVEL".equals(key)) {
            return FxUrlKeys.starLevelIntroduce;
        } else if ("STARVIP".equals(key)) {
            return FxUrlKeys.starVipIndex;
        } else if ("RICHLEVELPRIVILEGE".equals(key)) {
            return FxUrlKeys.richLevelPrivilege;
        }
        return null;
    }

    /** A chat icon tapped in the room: obj is the kugou id of its owner (none: the viewer's). */
    public static void handleIconClick(Context context, String key, boolean isSelf, Object obj) {
        handleIconClick(context, key, isSelf, true, obj);
    }

    public static void handleIconClick(Context context, String key, boolean isSelf, boolean inRoom, Object obj) {
        onIconClick(context, key, isSelf, inRoom, obj instanceof Long ? (Long) obj : null);
    }
}
