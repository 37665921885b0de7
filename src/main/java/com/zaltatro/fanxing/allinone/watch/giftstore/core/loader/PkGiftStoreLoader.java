/*
 * Loads the PK gift list for the room after checking that some PK info exists. It tries art PK
 * info, then task PK info, each first with false and then with true, then LiveRoomConfig. The
 * object found is only tested for null. With none found and no PK in progress, the callback gets a
 * failure with error code 0 instead of a request being sent.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.PkGiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

/**
 * PK
 */
public class PkGiftStoreLoader extends GiftStoreBaseLoader {

    public PkGiftStoreLoader(boolean refresh, Activity activity, GiftStoreContext storeContext) {
        super(refresh, activity, storeContext);
    }

    @Override
    public void loadData(int type, boolean cacheFirst, boolean cacheOnly, GiftStoreCallback callback) {
        Object pkInfo = RoomStateHelper.getArtPkInfo(false);
        if (pkInfo == null) {
            pkInfo = RoomStateHelper.getArtPkInfo(true);
        }
        if (pkInfo == null) {
            pkInfo = RoomStateHelper.getTaskPkInfo(false);
        }
        if (pkInfo == null) {
            pkInfo = RoomStateHelper.getTaskPkInfo(true);
        }
        if (pkInfo == null) {
            pkInfo = LiveRoomConfig.getPkInfo();
        }
        // A request still goes out when PK info is missing but LiveRoomConfig reports a PK, or
        // when the callback is null.
        if (pkInfo == null && !LiveRoomConfig.isInPk() && callback != null) {
            callback.loadDataFail(
                    new GiftStoreDo.Builder(type, 0)
                            .errorCode(0)
                            .errorMessage("pkInfo 为空")
                            .build()
            );
            return;
        }
        PkGiftListProtocol giftListProtocol = new PkGiftListProtocol(activity);
        // Uses the current RoomStateHelper.getOnlineCount() value and mode 1, with the caller's
        // callback wrapped directly.
        giftListProtocol.request(true, RoomStateHelper.getOnlineCount(), 1, wrapCallback(giftListProtocol, false, false, type, callback));
    }

}
