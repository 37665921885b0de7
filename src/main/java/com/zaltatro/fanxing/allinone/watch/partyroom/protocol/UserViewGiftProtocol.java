/*
 * Static calls for the follow-gift feature. getViewGiftInfo and getViewGiftInfoByNoLogin read its
 * state for logged-in and guest users, and drawViewGift claims a gift by order id. Each builds its
 * parameters with RequestParams2.appendCommonParams, binds the request to FALiveRoomInOneActivity
 * and takes its config key from ApiPaths.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrViewDrawGiftEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrViewGiftGuestStatusEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrViewGiftStatusEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * 关注送礼相关接口
 */

public class UserViewGiftProtocol {

    /**
     * Values for getViewGiftInfo's type, sent as requestType. TYPE_OTHERS is 0, and the method
     * does not check the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftInfoRequestType {
        int TYPE_ENTER_ROOM = 1;
        int TYPE_COUNT_DOWN_FINISH = 2;
        int TYPE_GIVE_UP_FIRST_GIFT = 3;
        int TYPE_OTHERS = 0;
    }

    /** 获取关注送礼信息 **/
    public static void getViewGiftInfo(int type, final NetworkCallbacks.RequestCallback<PrViewGiftStatusEntity> callback) {
        // Starts from PartyRoomParams.create() before the common params are appended; drawViewGift
        // starts from an empty JSONObject instead.
        JSONObject params = PartyRoomParams.create();
        RequestParams2.appendCommonParams(params);
        HttpClientFactory.newRequest().url("https://party.service.example/platform/multiparty/partyService/view/getViewGiftInfo")
                .params(params)
                .param("requestType", type)
                .bindActivity(FALiveRoomInOneActivity.class)
                .configKey(ApiPaths.VIEW_GIFT_INFO)
                .get()
                .request(callback);
    }

    /** 未登录用户获取关注送礼信息 **/
    public static void getViewGiftInfoByNoLogin(final NetworkCallbacks.RequestCallback<PrViewGiftGuestStatusEntity> callback) {
        // Same base parameters as getViewGiftInfo but with no requestType, and a separate config
        // key for guests.
        JSONObject params = PartyRoomParams.create();
        RequestParams2.appendCommonParams(params);
        HttpClientFactory.newRequest().url("https://party.service.example/platform/multiparty/partyService/view/getViewGiftInfoByNoLogin")
                .params(params)
                .bindActivity(FALiveRoomInOneActivity.class)
                .configKey(ApiPaths.VIEW_GIFT_INFO_NO_LOGIN)
                .get()
                .request(callback);
    }

    /** 领取关注礼物 **/
    public static void drawViewGift(long orderId, final NetworkCallbacks.RequestCallback<PrViewDrawGiftEntity> callback) {
        // The only POST here, since it claims the gift. orderId is added on top of the common
        // params, and no PartyRoomParams fields are included.
        JSONObject params = RequestParams2.appendCommonParams(new JSONObject());
        HttpClientFactory.newRequest().url("https://party.service.example/platform/multiparty/partyService/view/drawViewGift")
                .params(params)
                .param("orderId", orderId)
                .bindActivity(FALiveRoomInOneActivity.class)
                .configKey(ApiPaths.DRAW_VIEW_GIFT)
                .post()
                .request(callback);
    }

}
