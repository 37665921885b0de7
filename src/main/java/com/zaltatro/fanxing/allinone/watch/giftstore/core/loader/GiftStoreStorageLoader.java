/*
 * Loads the storage gift list for the current star and room and forwards it. Then, when logged in
 * and not refreshing, it merges a music VIP gift with id -3 into the same result and forwards it
 * again. The VIP gift is also published to GiftListManager, or cleared there when the reply's
 * count is zero or less. A room id set through setRoomId overrides the one from LiveRoomConfig.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.StorageGiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.ExtGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ExtGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiftStoreStorageLoader extends GiftStoreBaseLoader {

    /**
     * Zero until setRoomId is called; zero or less falls back to the room in LiveRoomConfig.
     */
    private long roomId;

    public GiftStoreStorageLoader(boolean refresh, Activity activity, GiftStoreContext storeContext) {
        super(refresh, activity, storeContext);
    }

    @Override
    public void loadData(final int type, boolean cacheFirst, boolean cacheOnly, final GiftStoreCallback callback) {
        StorageGiftListProtocol giftListProtocol = new StorageGiftListProtocol(activity);
        RequestCallback wrapCallback = wrapCallback(giftListProtocol, false, false, type, new GiftStoreCallback() {
            @Override
            public void loadDataSuccess(GiftStoreDo result) {
                Logger.debug("jdo", "GiftStoreStorageLoader: loadDataSuccess: ");
                if (callback != null) {
                    callback.loadDataSuccess(result);
                }
                // The VIP step runs after the first delivery, so the caller may receive the same
                // GiftStoreDo twice, the second time with the VIP gift merged in.
                if (UserSession.isLogin() && !refresh) {
                    ExtGiftHelper.requestMusicVipInfo(new JsonCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            Logger.debug("jdo", "GiftStoreStorageLoader: onSuccess: ");
                            if (json == null) {
                                return;
                            }
                            GiftListInfo.GiftList targetGift = null;
                            if (result.giftListInfo == null) {
                                return;
                            }
                            // optInt yields 0 when the key is absent, which takes the clearing
                            // branch with no second delivery.
                            int num = json.optInt("num");
                            if (num <= 0) {
                                //清空之前的数据
                                GiftListManager.getInstance().setMusicVipGift((GiftListInfo.GiftList) null);
                            } else {
                                //说明这个礼物要展示
                                List<GiftListInfo.GiftList> finalGiftList = result.giftListInfo.giftList;
                                if (finalGiftList != null) {
                                    for (GiftListInfo.GiftList gift : finalGiftList) {
                                        if (gift == null) {
                                            continue;
                                        }
                                        // The first gift with id -3 is reused, so a repeated reply
                                        // updates that gift instead of inserting another.
                                        if (gift.id == -3) {
                                            targetGift = gift;
                                            break;
                                        }
                                    }
                                }
                                if (targetGift != null) {
                                    Logger.debug("jdo", "GiftStoreStorageLoader: onSuccess: 存在音乐vip礼物");
                                    // A found gift without extGiftEntity is left unchanged but is
                                    // still published and redelivered.
                                    if (targetGift.extGiftEntity != null) {
                                        ExtGiftHelper.fillExtGiftEntity(targetGift.extGiftEntity, json);
                                        targetGift.name = targetGift.extGiftEntity.name;
                                        targetGift.num = num;
                                    }
                                } else {
                                    Logger.debug("jdo", "GiftStoreStorageLoader: onSuccess: 不存在音乐vip礼物");
                                    // A null list is replaced by a new one attached to the result
                                    // so the inserted gift reaches the caller.
                                    if (finalGiftList == null) {
                                        finalGiftList = new ArrayList<>();
                                        result.giftListInfo.giftList = finalGiftList;
                                    }
                                    //初始化
                                    ExtGiftEntity extGiftEntity = new ExtGiftEntity();
                                    // Id -3 lets the loop above find this gift on later replies;
                                    // the entity's top field, filled from the reply, picks the
                                    // insert position.
                                    extGiftEntity.id = -3;
                                    //填充其他数据
                                    ExtGiftHelper.fillExtGiftEntity(extGiftEntity, json);
                                    //转换为静态礼物模型
                                    targetGift = ExtGiftEntity.convertToGift(extGiftEntity);
                                    //显示礼物数量
                                    targetGift.num = num;
                                    //往finalGiftList中指定位置插入新的礼物
                                    ExtGiftHelper.insertGift(finalGiftList, targetGift, extGiftEntity.top);

                                }
                                // Published before the redelivery, so the manager and the caller
                                // see the same gift object.
                                GiftListManager.getInstance().setMusicVipGift(targetGift);
                                if (callback != null) {
                                    callback.loadDataSuccess(result);
                                }
                            }
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMessage) {
                            Logger.debug("jdo", "GiftStoreStorageLoader: onFail: ");
                        }

                        @Override
                        public void onNetworkError() {
                            Logger.debug("jdo", "GiftStoreStorageLoader: onNetworkError: ");
                        }
                    });
                }
            }

            @Override
            public void loadDataFail(GiftStoreDo result) {
                Logger.debug("jdo", "GiftStoreStorageLoader: loadDataFail: ");
                if (callback != null) {
                    callback.loadDataFail(result);
                }
            }

            @Override
            public void noNetwork(GiftStoreDo result) {
                Logger.debug("jdo", "GiftStoreStorageLoader: noNetWork: ");
                if (callback != null) {
                    callback.noNetwork(result);
                }
            }
        });
        // Request arguments are 1, false, the star id from LiveRoomConfig and the resolved room
        // id.
        giftListProtocol.request(1, false, LiveRoomConfig.getStarKugouId(), getRoomId(), wrapCallback);
    }

    /**
     * Example: with roomId 0 (never set) or -1, the room from LiveRoomConfig is used; with 123,
     * that value is used.
     */
    private long getRoomId() {
        return roomId <= 0 ? LiveRoomConfig.getRoomId() : roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

}
