/*
 * Answers a mini program's request for host data by string key. It returns the user's id, a
 * release switch as 1 or 0, cached share or invite parameters for the current room state, or the
 * last match parameters as JSON. An empty key, an unmatched key or an empty cache result gives
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.external;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.utils.JsonUtils;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.entity.MPInviteShareData;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.entity.MPMatchInviteShareData;
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.action.ActionCache;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

public class MpBridgeProvider {
    public static Object getBridgeData(String appId, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key.equals("kugou_id")) {
            return UserSession.getKugouId();
        }
        if (key.equals("get_switch_need_release")) {
            return AppConstants.isNeedReleaseEnabled() ? 1 : 0;
        }
        if ((key.equals("get_share_data") || key.equals("get_invite_data"))) {
            // "get_share_data" maps to type 0 and "get_invite_data" to type 1. The same type goes
            // into the cache lookup and into the returned data.
            int type = key.equals("get_share_data") ? 0 : 1;
            ActionCache.CacheParam cacheParam = ActionCache.getInstance().takeParam(RoomStateHelper.getRoomState(false), appId, type, true);
            if (cacheParam != null) {
                return new MPInviteShareData(cacheParam.getUserId(), cacheParam.getUserName(), cacheParam.getCallbackInfo(), type);
            }
        } else if (key.equals("get_match_data")) {
            Object matchData = ActionCache.getInstance().getLastParam();
            if (matchData != null) {
                // String.replace rewrites every occurrence of the text matchTimeout in the JSON,
                // including inside values, not only the key name.
                return new MPMatchInviteShareData(JsonUtils.toJson(matchData).replace("matchTimeout", "gameTimeout"));
            }
        }
        return null;
    }
}
