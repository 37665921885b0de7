/*
 * Builds the fans team web page address from the server-configured base url and opens it in the
 * app's web page. Nothing opens without an activity or a configured url.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContextProvider;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;

/**
 * Opens a star's fans team page (the fans team web page that the server names).
 */
public final class FansTeamHelper {

    private FansTeamHelper() {
    }

    /** fromRoom: opened inside the star's room; showJoin: open on the join panel. */
    public static void openFansTeam(Activity activity, int roomId, long starKugouId, long starUserId, String nickName,
                                    boolean fromRoom, boolean showJoin) {
        String base = AppConfig2.getString(FAConstantKey.fa_fans_team_intro_h5_url);
        if (activity == null || TextUtils.isEmpty(base)) {
            return;
        }
        // Each value is added as an encoded query parameter; a null nickname becomes an empty
        // value, and the two flags become "1" or "0". For example, roomId 1001, fromRoom true and
        // showJoin false add roomId=1001, fromRoom=1 and showJoin=0 after any query the base url
        // already has.
        String url = Uri.parse(base).buildUpon()
                .appendQueryParameter("roomId", String.valueOf(roomId))
                .appendQueryParameter("starKugouId", String.valueOf(starKugouId))
                .appendQueryParameter("starUserId", String.valueOf(starUserId))
                .appendQueryParameter("nickName", nickName == null ? "" : nickName)
                .appendQueryParameter("fromRoom", fromRoom ? "1" : "0")
                .appendQueryParameter("showJoin", showJoin ? "1" : "0")
                .build().toString();
        AppContextProvider.openWebPage(activity, url);
    }
}
