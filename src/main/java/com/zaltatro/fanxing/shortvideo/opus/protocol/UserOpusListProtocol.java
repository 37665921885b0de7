package com.zaltatro.fanxing.shortvideo.opus.protocol;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.shortvideo.opus.request.FxShortVideoListRequest;

/**
 * A page of a user's short videos, asked through {@link FxShortVideoListRequest}.
 */
public class UserOpusListProtocol {

    private UserOpusListProtocol() {
    }

    /** self: the user is the logged-in one; sortMode 0 latest, 1 hot, 2 picked. */
    public static void requestList(long kugouId, boolean self, int page, int sortMode, NetworkCallback callback) {
        new FxShortVideoListRequest(AppContextHolder.getAppContext())
                .requestFxShortVideoList(kugouId, self, page, sortMode, callback);
    }
}
