/*
 * Requests a page of the preset song list through SongPresetProtocol, using the app-wide context.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;

public class SongPresetRequest {
    public static void requestPresetList(boolean isCache, long singerId, int page, int pageSize, ListResponseCallback callback) {
        SongPresetProtocol protocol = new SongPresetProtocol(AppActivities.getContext());

        // This overload always sends request type 0.
        protocol.request(0, singerId, page, pageSize, callback);
    }

    /** A page of the list in the given order (the request's type). */
    public static void requestPresetList(int page, long singerId, int pageSize, int sortType, ListResponseCallback callback) {
        // The two overloads take page and singerId in different positions; both hand them to
        // request in the order type, singerId, page, pageSize.
        new SongPresetProtocol(AppActivities.getContext()).request(sortType, singerId, page, pageSize, callback);
    }
}
