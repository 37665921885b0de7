package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.share;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The links of a party room share: the web link and the mini-program page, both from the online
 * settings, with the room id (and the sharer's kugou id when asked for).
 */
public class ShareLinkHelper {

    public static String getShareLink(boolean withSharer) {
        return withRoom(ConfigProvider.getString("fx_party_share_link", ""), withSharer);
    }

    public static String getMiniProgramPath(boolean withSharer) {
        return withRoom(ConfigProvider.getString("fx_party_mini_program_path", ""), withSharer);
    }

    private static String withRoom(String base, boolean withSharer) {
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        PartyRoomInfoEntity room = PartyRoomState.getRoomInfo();
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("roomId", String.valueOf(room != null ? room.getRoomId() : 0));
        if (withSharer) {
            builder.appendQueryParameter("kugouId", String.valueOf(UserSession.getKugouId()));
        }
        return builder.build().toString();
    }
}
