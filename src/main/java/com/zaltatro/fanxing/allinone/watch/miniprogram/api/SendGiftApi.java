/*
 * Handles the mini-program "sendGift" call: it validates the request, runs the separate
 * "checkAuthorization" API, fetches the gift's details with retries, then either sends at once or
 * first shows a confirmation dialog whose chosen count is used. A successful send answers the
 * caller after a short delay and also posts a gift message into the current live room. That
 * message is built from the detail entity, the session user and the room config. Each stage
 * reports success or failure to the APM reporter under its own step tag: "01" for authorization,
 * "02" for detail lookup and "03" for the send.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftMessageSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.GiftDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.GiftSendProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPGiftDetailEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送礼物api
 */
public class SendGiftApi extends BaseMPApi {

    /**
     * Bound to the main looper, so the detail-lookup retries, the delayed success callback and the
     * recharge dialog posted through it all run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getApiName() {
        return "sendGift";
    }

    @Override
    public void invoke(JSONObject json, ApiCallback callback) {
        // Every outcome is delivered through the callback, so without one the request is dropped
        // before any check runs.
        if (callback == null) {
            return;
        }

        String appId = json.optString("api_app_id");
        if (TextUtils.isEmpty(appId)) {
            callback.onError(100006, "请求参数不符合");
            return;
        }

        // The instance must be found and its context active; otherwise the call is refused with
        // 100001.
        FampInstance instance = FampServiceLauncher.getContainer().findInstance(appId);
        if (instance == null || !instance.getContext().isActive()) {
            callback.onError(100001, "操作太频繁");
            return;
        }

        //检查登录
        if (!UserSession.isLogin()) {
            // When the user is not logged in, the login screen is started and the caller still
            // gets 100005 right away. The gift is not sent after login unless the mini program
            // calls again.
            FanxingAppFacade.startLogin(FanxingAppFacade.getContext());
            callback.onError(100005, "用户未登录");
            return;
        }

        // optLong and optInt return 0 for a missing or non-numeric key. An absent giftId therefore
        // lands in the 101000 branch, and an absent giftCount in the 101002 branch.
        long giftId = json.optLong("giftId");
        final int giftCount = json.optInt("giftCount");
        if (giftId == 0) {//没有对应礼物
            callback.onError(101000, "找不到礼物");
            return;
        }
        //礼物数量超过限制
        if (giftCount <= 0 || giftCount > AppConstants.getMaxGiftNum()) {
            // Zero, negative counts and anything above AppConstants.getMaxGiftNum() get 101002; a
            // count exactly equal to the maximum is allowed.
            callback.onError(101002, "送礼数量不规范");
            return;
        }

        //检查授权
        FampServiceLauncher.getContainer().getApiManager().getApi("checkAuthorization").invoke(json, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Authorization passed, so the detail lookup starts with retry count 0;
                // checkAuthorization received the same json that was given to invoke.
                fetchGiftDetail(appId, giftId, giftCount, callback, 0);
                //授权成功
                MiniProgramApmReporter.reportSuccess(appId, getApiName(), "01");
            }

            @Override
            public void onError(int code, String msg) {
                // The authorization API's own code and message reach the caller unchanged.
                callback.onError(code, msg);
                //授权失败
                MiniProgramApmReporter.reportFail(appId, getApiName(), "01", code, msg);
            }
        });
    }

    /**
     * Fetches gift detail through GiftDetailProtocol. retryCount counts earlier failed attempts,
     * so a chain started at 0 makes at most three requests before giving up with 101001. Only
     * onFail retries; a null response or a network error ends the chain at once.
     */
    private void fetchGiftDetail(final String appId, final long giftId, final int giftCount, final ApiCallback callback, final int retryCount){
        new GiftDetailProtocol().getGiftDetail(appId, giftId, new RequestCallback<MPGiftDetailEntity>() {

            @Override
            public void onSuccess(MPGiftDetailEntity response) {
                // A successful call with no body is treated like a failed lookup, but without a
                // retry.
                if (response == null) {
                    callback.onError(101001, "获取礼物信息失败");
                    // 获取礼物详情失败
                    MiniProgramApmReporter.reportFail(appId, getApiName(), "02", 101001, "获取礼物信息失败");
                    return;
                }
                showGiftPop(appId, giftId, giftCount, response, callback);
                // 获取礼物详情成功
                MiniProgramApmReporter.reportSuccess(appId, getApiName(), "02");
            }

            @Override
            public void onFail(Integer code, String msg) {
                Logger.debug("famp", "MPGetGiftDetailProtocol fail : {" + code + ", " + msg + "}");
                // Example: the first failure has retryCount 0 and retries with 1 after 50 ms, and
                // the second failure retries with 2. The third failure, at retryCount 2, goes to
                // the else branch. Each retry is a fresh fetchGiftDetail posted to the main
                // handler.
                if(retryCount < 2){
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchGiftDetail(appId, giftId, giftCount, callback, retryCount + 1);
                        }
                    }, 50);
                }else{
                    // The final failure reports the server's code and message to APM, but the
                    // caller always sees 101001.
                    callback.onError(101001, "获取礼物信息失败");
                    // 获取礼物详情失败
                    MiniProgramApmReporter.reportFail(appId, getApiName(), "02", code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                // Network errors skip retries and map to 101003, the same code used for a failed
                // send.
                callback.onError(101003, "送礼失败");
                // 网络错误
                MiniProgramApmReporter.reportNetworkError(appId, getApiName(), "02");
            }


        });

    }

    /**
     * Chooses between sending straight away and asking the user first, using the silent-send flag
     * in the mini program's MPInfo. A missing instance, context or info counts as not silent, so
     * the dialog is shown. In that case the title is empty when the info is missing.
     */
    private void showGiftPop(final String appId, final long giftId, final int giftCount, final MPGiftDetailEntity giftDetail, final ApiCallback callback){
        FampInstance instance = FampServiceLauncher.getContainer().findInstance(appId);
        String mpName = instance != null && instance.getContext().getMPInfo() != null ? instance.getContext().getMPInfo().getMPName() : "";
        // 是否静默送礼，静默则不弹出确认框直接送礼
        boolean isSilenceSend = instance != null && instance.getContext() != null
                && instance.getContext().getMPInfo() != null
                && instance.getContext().getMPInfo().isSilenceSendGift();
        // 用礼物数量*单价来计算金额
        if(isSilenceSend){
            // Casting giftCount to long before multiplying keeps the product in long arithmetic;
            // for example, 3 gifts at price 100 give amount 300, which is later used to prefill
            // the recharge dialog.
            long amount = (long) giftCount * giftDetail.price;
            sendGiftRequest(appId, giftId, amount, giftCount, giftDetail, callback);
        }else {
            // 礼物弹窗曝光埋点
            StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_miniprogram_gift_pop_expo", appId);
            // 弹出礼物面板
            FampServiceLauncher.getContainer().showGiftDialog(FanxingAppFacade.getContext(), mpName, giftId, giftCount, AppConstants.getMaxGiftNum(),
                    giftDetail.name, giftDetail.mobileImage, giftDetail.price, new ApiCallback() {
                // Confirming in the dialog records a "2" click event, then sends with the count
                // the dialog reports, which may differ from the requested one.
                @Override
                public void onSuccess(Object response) {
                    // 礼物弹窗点击送礼埋点
                    StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_miniprogram_gift_pop_click", appId, "2");
                    // 解析数量
                    int num = giftCount;
                    // The count comes from a "giftNum" field when the dialog answers with a JSON
                    // string, so {"giftNum":5} gives 5. A non-string answer, a missing field, or
                    // malformed JSON (caught and printed) keeps the original giftCount.
                    if (response instanceof String) {
                        try {
                            num = new JSONObject((String) response).optInt("giftNum", giftCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // 送礼接口需要的数量和金额
                    long amount = (long) num * giftDetail.price;
                    sendGiftRequest(appId, giftId, amount, num, giftDetail, callback);
                }

                // A cancelled dialog records a "1" click event and passes the dialog's code and
                // message to the caller without sending.
                @Override
                public void onError(int code, String msg) {
                    // 礼物弹窗取消埋点
                    StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_miniprogram_gift_pop_click", appId, "1");
                    callback.onError(code, msg);
                }
            });
        }
    }

    /**
     * Sends through GiftSendProtocol with the user id from RoomStateHelper and the chosen count.
     * amount serves only the recharge dialog and the room dispatch. Every outcome except code -1
     * dismisses the container's dialog, answers the caller and reports step "03".
     */
    private void sendGiftRequest(final String appId, final long giftId, final long amount, final int num, final MPGiftDetailEntity giftDetail, final ApiCallback callback){
        new GiftSendProtocol().sendGift(appId, RoomStateHelper.getUserId(), giftId, num, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The confirmation dialog is closed before the result goes back.
                FampServiceLauncher.getContainer().dismissDialog(FanxingAppFacade.getContext());

                // A null server body becomes an empty string; otherwise the caller gets Gson's
                // JSON form of the object the protocol returned.
                String result = response == null ? "" : GsonUtil.toJson(response);
                // The caller is answered 200 ms later on the main thread. The APM report and the
                // room dispatch below run immediately, so the room message goes out before the
                // mini program hears of success.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                }, 200);
                // 赠送礼物成功
                MiniProgramApmReporter.reportSuccess(appId, getApiName(), "03");

                // Builds and sends the in-room gift message so the live room shows the gift.
                dispatchGiftToRoom(giftId, amount, num, giftDetail);
            }

            @Override
            public void onFail(Integer code, String msg) {
                // -1 时直接返回
                if (code != null && code == -1) {
                    // Code -1 ends handling here, with no callback, dialog dismissal or report.
                    return;
                } else if (code != null && code == 100000) {
                    // Server code 100000 is rewritten to 101003 with the generic send-failed text
                    // before it reaches the caller and the report.
                    code = 101003;
                    msg = "送礼失败";//错误码转为送礼失败，文案送礼失败
                } else if (code != null && code == 100013) {
                    // Code 100013 keeps its code and message but also opens the recharge dialog
                    // after 300 ms, prefilled with the amount (e.g. 300 for 3 gifts at price 100).
                    // The dialog dismissal below has already run by then.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CoinDialogBuilder.with(FanxingAppFacade.getContext()).setShowRecharge(true).setAmount(amount).show();
                        }
                    }, 300);
                }
                FampServiceLauncher.getContainer().dismissDialog(FanxingAppFacade.getContext());

                // A null code falls back to 101003 for the caller, while the report gets the raw,
                // possibly null, code.
                callback.onError(code != null ? code : 101003, msg);
                // 赠送礼物失败
                MiniProgramApmReporter.reportFail(appId, getApiName(), "03", code, msg);
            }

            @Override
            public void onNetworkError() {
                FampServiceLauncher.getContainer().dismissDialog(FanxingAppFacade.getContext());
                callback.onError(101003, "送礼失败");
                // 网络错误
                MiniProgramApmReporter.reportNetworkError(appId, getApiName(), "03");
            }
        });
    }

    /**
     * Builds a GiftDO from the gift detail and the session user, addressed to the streamer of the
     * room held in LiveRoomConfig, and hands it to GiftMessageSender. Most fields are fixed
     * defaults. The gift id written into both objects comes from giftDetail.id.
     */
    private void dispatchGiftToRoom(final long giftId, final long amount, final int num, final MPGiftDetailEntity giftDetail){
        GiftDO giftDO = new GiftDO();
        giftDO.actionId = "";
        giftDO.albumId = "";
        giftDO.allinSelected = false;
        giftDO.animationId = 0;
        giftDO.bigGiftTag = "";
        giftDO.bizType = 0;
        giftDO.carNum = "";
        giftDO.category = giftDetail.category;
        giftDO.combo = 1;
        giftDO.comboLevel = 0;
        giftDO.competitorRoomId = 0;
        giftDO.diyRenderType = 0;
        giftDO.dressRenderType = 0;
        giftDO.eventFrom = "";
        giftDO.extSongJsonData = "";
        giftDO.fromC2C = false;
        // All sender identity fields come from UserSession, which invoke has already required to
        // be logged in.
        giftDO.fromId = UserSession.getUserId();
        giftDO.gameType = 0;
        giftDO.gid = "";
        giftDO.giftAnimationType = 0;
        giftDO.giftLogo = "";
        giftDO.giftSendFromReport = 3;
        giftDO.giftSendFromV3 = 11;
        giftDO.giftSendType = 1;
        giftDO.giftType = giftDetail.type;
        // The long detail id is narrowed to int, so only its low 32 bits are kept.
        giftDO.giftid = (int) giftDetail.id;
        giftDO.giftname = giftDetail.name;
        giftDO.happyObj = 0;
        giftDO.headLineType = "";
        // Here image takes giftUrl, whereas the GiftList below takes giftDetail.image; mobileImage
        // is the same in both.
        giftDO.image = giftDetail.giftUrl;
        giftDO.isActive = 0;
        giftDO.isAlbum = 0;
        giftDO.isAllHappy = 0;
        giftDO.isArtPk = false;
        giftDO.isCarUpgradeGift = 0;
        giftDO.isCustomNumSelected = false;
        giftDO.isFromContinuousGift = false;
        giftDO.isFromFastGift = false;
        giftDO.isFromGiftWall = false;
        giftDO.isFromHeadline = false;
        giftDO.isFromStoreHouse = false;
        giftDO.isFullShow = 0;
        giftDO.isOwnGift = false;
        giftDO.isPk = 0;
        giftDO.isStreamer = 0;
        giftDO.isWealthGod = 0;
        giftDO.makeId = "";
        giftDO.mobileImage = giftDetail.mobileImage;
        giftDO.mysticStatus = 0;
        giftDO.num = num;
        giftDO.price = giftDetail.price;
        // Receiver fields and roomId come from the live room currently held in LiveRoomConfig, not
        // from the mini program request.
        giftDO.receiveKgid = LiveRoomConfig.getStarKugouId();
        giftDO.receivername = LiveRoomConfig.getStarNickName();
        giftDO.roomId = LiveRoomConfig.getRoomId();
        giftDO.sendScene = -1;
        giftDO.senderKgid = UserSession.getKugouId();
        giftDO.senderUserLogo = UserSession.getUserLogo();
        giftDO.sendername = UserSession.getNickName();
        giftDO.senderrichlevel = UserSession.getRichLevel();
        giftDO.showInNewVer = 0;
        giftDO.userLogo = UserSession.getUserLogo();
        giftDO.userid = String.valueOf(UserSession.getUserId());
        
        // This GiftList is what GiftMessageSender receives as the gift to display; it repeats the
        // name, id and images.
        GiftListInfo.GiftList giftObj = new GiftListInfo.GiftList();
        giftObj.isMultiComboGift = 0;
        giftObj.isWealthGod = 0;
        giftObj.name = giftDetail.name;
        giftObj.albumId = "";
        giftObj.isAlbum = 0;
        giftObj.image = giftDetail.image;
        giftObj.id = (int) giftDetail.id;
        giftObj.mobileImage = giftDetail.mobileImage;
        giftObj.isPk = 0;
        giftObj.isFullShow = 0;
        giftDO.gift = giftObj;
        
        // The target is the room's streamer. The count, song-gift flag, room id, ext data, custom
        // point and animation text map are read back from giftDO. extJsonData, customPoint and
        // animationTextMap are not set above, so they carry GiftDO's defaults.
        GiftMessageSender.sendGiftMessageFull(new GiftTarget(LiveRoomConfig
                                .getStarUserId(), LiveRoomConfig
                                .getStarKugouId(), LiveRoomConfig
                                .getStarNickName(), LiveRoomConfig
                                .getStarLogo()),
                        giftDO.gift, giftDO.num, giftDO
                                .isSongGift(), false, giftDO.roomId, 1,
                        giftDO.extJsonData, giftDO.customPoint, null, giftDO
                                .animationTextMap, null);
    }
}
