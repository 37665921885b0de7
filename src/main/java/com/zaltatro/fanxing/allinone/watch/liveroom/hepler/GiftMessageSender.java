/*
 * Builds JSON gift, combo and album-combo messages for the signed-in user and sends each through
 * SocketManager to a room. A gift send builds a content object from the sender's identity, the
 * gift's fields and the combo state. It wraps that content in a body with URL-encoded user extras
 * from buildUserExtJson, and registers a render bean under a freshly generated request number
 * before sending. The static comboId and comboSum are shared state: sendGiftMessageFull and
 * sendGiftDataMessage update them, and the combo and album-combo senders only read them. A combo
 * message therefore reflects whichever gift send ran last. The short send overloads fill in
 * defaults and all end in sendGiftMessageFull.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.global.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketPartEntity;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDOList;
import com.zaltatro.fanxing.allinone.watch.giftRender.FxGiftRenderBean;
import com.zaltatro.fanxing.allinone.watch.giftRender.GiftRenderManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo.GiftList;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomRecommendEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ComboEffectHelper;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftMessageSender {
    /**
     * Identifier of the current combo run. A gift send sets it to a new value each time comboSum
     * becomes 1. It starts empty, so a combo message sent before any gift send carries an empty
     * comboId.
     */
    private static String comboId = "";
    /**
     * Running count for the current combo run. It moves up by exactly one per consecutive combo
     * send, whatever value the caller passes. Example: quick sums 1, 2, 7 give comboSum 1 (new
     * comboId), then 2, then 3. A quick sum of 0 sets it to 0 and leaves comboId unchanged.
     */
    private static int comboSum = 1;
    /**
     * One Gson instance, reused by sendSocketEntity to serialize every entity.
     */
    private static Gson gson = new Gson();

    /**
     * Passes no letter data and no GiftDO, so the love-letter fields and the game gift's
     * competitorRoomId are never written on this path.
     */
    public static void sendGiftMessage(GiftTarget target, GiftList gift, int num, boolean isSong, boolean sendToCurrentRoom,
                                       int roomId, int quickGiftComboSum, String extJsonData,
                                       int[] giftShape, String sendResultGlobalId) {
        sendGiftMessageFull(target, gift, num, isSong, sendToCurrentRoom,
                roomId, quickGiftComboSum, extJsonData, giftShape, sendResultGlobalId, null, null);
    }

    /**
     * The gift and the target must be non-null. The gift is dereferenced before the try block, and
     * a NullPointerException inside the try is not among the caught types, so it propagates to the
     * caller. Only a caught JSONException or UnsupportedEncodingException lets the method continue
     * to the final send. In that case no body has been assigned by this method, because the body
     * is set late in the try. The letter map and giftdo may be null.
     */
    public static void sendGiftMessageFull(GiftTarget target, GiftList gift, int num, boolean isSong, boolean sendToCurrentRoom,
                                       int roomId, int quickGiftComboSum, String extJsonData,
                                       int[] giftShape, String sendResultGlobalId, Map<String, String> letterExtData, GiftDO giftdo) {
        SocketMessage socketMsg = new SocketMessage();
        socketMsg.cmd = 99991;
        socketMsg.roomId = roomId;

        JSONObject body = new JSONObject();
        UserEntity2 currentUser = UserSession.getCurrentUser();
        // Without a logged-in user, the sender name falls back to the session id as text and the
        // logo to an empty string.
        String userName = currentUser != null ? currentUser.getNickName() : String.valueOf(UserSession.getKugouId());
        String userLogo = currentUser != null ? currentUser.getUserLogo() : "";

        int mysticStatus = 0;
        int starvipLevel = 0;
        int starvipType = 0;
        // Mystic mode needs all four conditions: a user, mystic info, mystic status 1, and mystic
        // not disabled in LiveRoomConfig. Only then are the name and logo swapped and the starvip
        // fields filled. Otherwise mysticStatus, starvipType and starvipLevel go out as 0.
        if (currentUser != null && currentUser.getMysticInfo() != null && currentUser.getMysticInfo().getMysticStatus() == 1 && !LiveRoomConfig.isMysticDisabled()) {
            starvipLevel = currentUser.getMysticInfo().getStarvipLevel();
            starvipType = currentUser.getMysticInfo().getStarvipType();
            mysticStatus = 1;
            // An empty mystic nickname falls back to a fixed default name, never to the real
            // nickname, so the real one is not sent in mystic mode.
            if (TextUtils.isEmpty(currentUser.getMysticInfo().getMysticNickName())) {
                userName = "神秘人";
            } else {
                userName = currentUser.getMysticInfo().getMysticNickName();
            }
            // Likewise, an empty mystic logo becomes an empty string instead of the user's real
            // logo.
            if (TextUtils.isEmpty(currentUser.getMysticInfo().getMysticUserLogo())) {
                userLogo = "";
            } else {
                userLogo = currentUser.getMysticInfo().getMysticUserLogo();
            }
        }

        boolean isMultiComboGift = gift.isMultiComboGift == 1;
        try {
            JSONObject content = new JSONObject();
            // Flagged as a wealth-god gift when specialType is 3 or 6; every other value gives 0.
            content.put("isWealthGod",(gift.specialType == 3 || gift.specialType == 6) ? 1 : 0);
            content.put("token", "");

            // The type is -1 by default and 0 when the gift allows mixing.
            int type = -1;
            if (gift.isAllowMix()) {
                type = 0;
            }

            // 连续连击时累加，否则重置为本次连击数
            if (quickGiftComboSum > 1) {
                comboSum++;
            } else {
                comboSum = quickGiftComboSum;
            }

            // A run that starts at 1 gets a fresh id made by plain concatenation with no
            // separator. Example: timestamp text "123" and user id 45 give "12345".
            if (comboSum == 1) {
                comboId = String.valueOf(DisplayUtils.getTimestamp()) + String.valueOf(UserSession.getUserId());
            }

            // Only non-album gifts (isAlbum of 0 or less) carry the V2 combo fields. The level
            // comes from the run's total value. Example: price 10, num 5 and comboSum 3 give 150,
            // which getComboLevel maps to a tier.
            if ( gift.isAlbum <= 0) {
                content.put("comboLevelV2", getComboLevel(gift.price * num * comboSum));
                content.put("comboIdV2", comboId);
                content.put("comboSumV2", comboSum);
            }

            content.put("mysticStatus", mysticStatus);
            content.put("starvipType", starvipType);
            content.put("starvipLevel", starvipLevel);
            content.put("type", type);
            content.put("mix", gift.mix);
            content.put("giftname", gift.name);
            content.put("senderid", UserSession.getUserId());
            content.put("sendername", userName);
            // A rich level of 0 is sent when no user is logged in.
            int senderrichlevel = currentUser != null ? currentUser.getRichLevel() : 0;
            content.put("senderrichlevel", senderrichlevel);

            content.put("receiverid", target.getUserId());
            content.put("receivername", target.getUserName());

            content.put("receiverkgid", target.kugouId);
            // The receiver rich level is always the fixed string "1", not a value read from the
            // target.
            content.put("receiverrichlevel", "1");

            content.put("giftid", gift.id);
            content.put("num", num);
            content.put("image", gift.image);
            content.put("giftimg", gift.imageTrans);
            content.put("mobileImage", gift.mobileImage);
            // The shape is written only for a non-empty array, in Arrays.toString form. Example:
            // {1, 2} becomes "[1, 2]".
            if (giftShape != null && giftShape.length > 0) {
                content.put("shape", Arrays.toString(giftShape));
            }

            content.put("price", gift.price);
            content.put("userLogo", userLogo);

            content.put("isPk", gift.isPk);
            content.put("isFullShow", gift.isFullShow);

            content.put("receiverUserLogo", target.logoUrl);
            // The isAlbum value picks the actionId: 1 gives digitAlbum, 2 or 3 give anchorAlbum,
            // and anything else gives an empty string. Album gifts have already skipped the V2
            // combo fields above.
            if (gift.isAlbum == 1) {
                content.put("actionId", "digitAlbum");
            } else if (gift.isAlbum == 2 || gift.isAlbum == 3) {
                content.put("actionId", "anchorAlbum");
            } else {
                content.put("actionId", "");
            }
            // A non-empty makeId marks a custom-built gift. bizType is 5 whenever the car-part
            // list is non-null, even if it is empty, and 1 otherwise. senderkgid is added only on
            // this path.
            if (!TextUtils.isEmpty(gift.makeId)) {
                content.put("makeId", gift.makeId);
                content.put("bizType", gift.diyCarPartEntities != null ? 5 : 1);
                content.put("senderkgid", UserSession.getKugouId());
                //火箭改造礼物
                if (gift.diyRocketPartEntities != null && gift.diyRocketPartEntities.size() > 0) {
                    // Each rocket part is copied field by field into its own JSON object. A null
                    // or empty list leaves the diyRocketPartEntities key out entirely.
                    JSONArray array = new JSONArray();
                    for (DiyRocketPartEntity entity : gift.diyRocketPartEntities) {
                        JSONObject object = new JSONObject();
                        object.put("goodsId", entity.goodsId);
                        object.put("goodsName", entity.goodsName);
                        object.put("goodsValue", entity.goodsValue);
                        object.put("goodsPic", entity.goodsPic);
                        object.put("goodsPrice", entity.goodsPrice);
                        object.put("type", entity.type);
                        object.put("userLogoFlag", entity.userLogoFlag);
                        array.put(object);
                    }
                    content.put("diyRocketPartEntities", array);
                }
                if (gift.diyCarPartEntities != null && gift.diyCarPartEntities.size() > 0) {
                    // Car parts use the same seven keys as rocket parts. An empty but non-null
                    // list still yields bizType 5 above, but no diyCarPartEntities array.
                    JSONArray array = new JSONArray();
                    for (DiyCarPartEntity entity : gift.diyCarPartEntities) {
                        JSONObject object = new JSONObject();
                        object.put("goodsId", entity.goodsId);
                        object.put("goodsName", entity.goodsName);
                        object.put("goodsValue", entity.goodsValue);
                        object.put("goodsPic", entity.goodsPic);
                        object.put("goodsPrice", entity.goodsPrice);
                        object.put("type", entity.type);
                        object.put("userLogoFlag", entity.userLogoFlag);
                        array.put(object);
                    }
                    content.put("diyCarPartEntities", array);
                }
            }
            // Song-originated sends are tagged "song". All other sends carry an empty eventFrom.
            String eventFrom = isSong ? "song" : "";
            content.put("eventFrom", eventFrom);
            content.put("showInNewVer", isMultiComboGift ? 1 : 0);
            content.put("isSendToCompetitor", target.isSendToPkOthers ? 1 : 0);

            // The same value goes under two keys. Android's JSONObject.put removes the key when
            // the value is null, so a null extJsonData leaves both keys out.
            content.put("extJsonData", extJsonData);
            content.put("extJsonDataString", extJsonData);

            // specialType 6 replaces the empty token written earlier with a fixed value, stored
            // under both luckyToken and token.
            if (gift.specialType == 6) {
                content.put("luckyToken", "fake02cc836d11e9bc42526af7764f64");
                content.put("token", "fake02cc836d11e9bc42526af7764f64");
            }
            // Both conditions must hold. The letter's receiver and author then overwrite the
            // receivername and sendername written earlier, including a mystic name. A key missing
            // from the map yields null, which removes that field. The date is the current time
            // formatted with a year-month-day pattern.
            if (gift.isLoverLetter() && letterExtData != null){
                content.put("letterFlag", 1);
                content.put("receivername", letterExtData.get("letter_receiver"));
                content.put("sendername", letterExtData.get("letter_author"));
                content.put("letterContent", letterExtData.get("letter_content"));
                String date = DateUtils.format("yyyy年MM月dd日", System.currentTimeMillis());
                content.put("letterDate", date);
            }

            if (gift.isCarUpgradeGift()) {
                content.put("isCarUpgradeGift", 1);
            }

            if (gift.isGameGift()){
                // Unlike the other flags, which use 1, this one is a JSON boolean. The competitor
                // room is added only when a GiftDO is supplied, which happens only when
                // sendGiftMessageFull is called directly.
                content.put("isGameGift", true);
                if (giftdo != null){
                    content.put("competitorRoomId", giftdo.competitorRoomId);
                }

            }

            content.put("specialType", gift.specialType);
            content.put("sendResultGlobalId", sendResultGlobalId);
            content.put("gameType", gift.gameType);
            body.put("content", content);
            body.put("cmd", 601);
            // With sendToCurrentRoom set, the body's roomid comes from LiveRoomHolder. The socket
            // message and the final sendMessage call still use the roomId argument.
            body.put("roomid", sendToCurrentRoom ? LiveRoomHolder.getRoomId() : roomId);
            body.put("senderid", UserSession.getUserId());
            body.put("receiverid", target.getUserId());
            body.put("time", System.currentTimeMillis());
            // The extras JSON is URL-encoded as UTF-8 before being stored as a string, so it
            // travels as one encoded value rather than a nested object.
            body.put("ext", URLEncoder.encode(buildUserExtJson(), "UTF-8"));
            // One request number goes into both the body's fxReqNo and the render bean registered
            // below, which pairs the outgoing message with its render entry.
            String fxGiftReqNo = GiftRenderManager.getInstance().generateReqNo();
            body.put("fxReqNo", fxGiftReqNo);
            socketMsg.body = body.toString();
            int reqRoomId = sendToCurrentRoom ? LiveRoomHolder.getRoomId() : roomId;
            // The render bean is registered before the socket send, keyed by gift id, request
            // number and the body's room id as text.
            FxGiftRenderBean giftRenderBean = new FxGiftRenderBean(gift.id, fxGiftReqNo, reqRoomId + "");
            GiftRenderManager.getInstance().addRenderBean(giftRenderBean);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This send sits outside the try, so it runs after a caught exception too.
        SocketManager.sendMessage(roomId, socketMsg);
    }

    /**
     * Passes an empty sendResultGlobalId, not null, so that key is still present in the content.
     */
    public static void sendGiftWithShape(GiftTarget target, GiftList gift, int num, boolean isSong, boolean sendToCurrentRoom,
                                         int roomId, int quickGiftComboSum, String extJsonData,
                                         int[] giftShape) {
        sendGiftMessage(target, gift, num, isSong, sendToCurrentRoom, roomId, quickGiftComboSum, extJsonData, giftShape, "");
    }

    public static void sendGiftWithExtJson(GiftTarget target, GiftList gift, int num, boolean isSong, boolean sendToCurrentRoom,
                                           int roomId, int quickGiftComboSum, String extJsonData) {
        // No shape is passed, so the shape key is never written.
        sendGiftWithShape(target, gift, num, isSong, sendToCurrentRoom, roomId, quickGiftComboSum, extJsonData, null);
    }

    public static void sendGiftSimple(GiftTarget target, GiftList gift, int num, boolean isSong, boolean sendToCurrentRoom,
                                      int roomId, int quickGiftComboSum) {
        // A null extJsonData means neither extJsonData key is written.
        sendGiftWithExtJson(target, gift, num, isSong, sendToCurrentRoom, roomId, quickGiftComboSum, null);
    }

    public static void sendGiftQuick(GiftTarget target, GiftList gift, int num, int roomId, int quickGiftComboSum) {
        // Always a non-song send, addressed by the roomId argument instead of the current room.
        sendGiftSimple(target, gift, num, false, false, roomId, quickGiftComboSum);
    }

    /**
     * Combo send without a GiftDO, so isFromContinuousGift is left out.
     */
    public static void sendComboGift(GiftTarget target, GiftList gift, int comboCount, int sendCount, boolean isAllIn, int roomId) {
        sendComboGiftMessage(null, target, gift, comboCount, sendCount, isAllIn, roomId);
    }

    /**
     * Combo send that carries the GiftDO's isFromContinuousGift value.
     */
    public static void sendComboGiftWithRecord(GiftDO giftDO, GiftTarget target, GiftList gift, int comboCount, int sendCount, boolean isAllIn, int roomId) {
        sendComboGiftMessage(giftDO, target, gift, comboCount, sendCount, isAllIn, roomId);
    }

    /**
     * Sends nothing when no user is logged in. It reads comboId and comboSum but never changes
     * them, so the preceding gift send must already have set the run. The gift and the target must
     * be non-null: the gift is read before the user check, and the target is read inside the try,
     * where a NullPointerException is not caught.
     */
    public static void sendComboGiftMessage(GiftDO giftDO, GiftTarget target, GiftList gift, int comboCount, int sendCount, boolean isAllIn, int roomId) {
        SocketMessage socketMsg = new SocketMessage();
        socketMsg.cmd = 99992;
        socketMsg.roomId = roomId;
        JSONObject body = new JSONObject();
        UserEntity2 currentUser = UserSession.getCurrentUser();
        boolean isMultiComboGift = gift.isMultiComboGift == 1;
        // The all-happy flag is set when the gift's isWealthGod field is 1 or its name equals one
        // fixed gift name.
        boolean isAllHappyGift = gift.isWealthGod == 1 || "财神".equals(gift.name);
        if (currentUser != null) {
            try {
                JSONObject content = new JSONObject();
                int type = -1;
                if (gift.isAllowMix()) {
                    type = 0;
                }
                if (giftDO != null) {
                    content.put("isFromContinuousGift", giftDO.isFromContinuousGift);
                }
                if (!TextUtils.isEmpty(gift.albumId)) {
                    content.put("albumId", gift.albumId);
                }
                content.put("isAlbum", gift.isAlbum);
                content.put("giftImage", gift.image);
                content.put("type", type);
                // This giftCombo value does not survive. The isAlbum branch below calls put on the
                // same key, which replaces it with digitAlbum, anchorAlbum or an empty string.
                content.put("actionId", "giftCombo");
                content.put("userId", currentUser.getUserId());
                content.put("senderName", currentUser.getNickName());

                content.put("roomId", roomId);
                content.put("giftName", gift.name);
                content.put("senderId", currentUser.getUserId());
                content.put("senderRichLevel", currentUser.getRichLevel());

                content.put("receiverId", target.getUserId());
                content.put("receiverName", target.getUserName());
                content.put("receiverUserLogo", target.logoUrl);

                content.put("receiverRichLevel", "1");

                content.put("giftId", gift.id);
                // Here the gift count is the comboCount argument, and the level below multiplies
                // price, comboCount and the shared comboSum. Example: 10 × 4 × 2 gives 80.
                content.put("giftNum", comboCount);
                content.put("image", gift.imageTrans);
                content.put("mobileImage", gift.mobileImage);

                content.put("price", gift.price);
                content.put("comboLevel", getComboLevel(gift.price * comboCount * comboSum));

                if (!TextUtils.isEmpty(gift.makeId)) {
                    content.put("makeId", gift.makeId);
                }
                if (gift.isAlbum == 1) {
                    content.put("actionId", "digitAlbum");
                } else if (gift.isAlbum == 2 || gift.isAlbum == 3) {
                    content.put("actionId", "anchorAlbum");
                } else {
                    content.put("actionId", "");
                }

                content.put("comboId", comboId);
                content.put("comboSum", comboSum);

                content.put("userLogo", currentUser.getUserLogo());
                content.put("isAllIn", isAllIn);
                content.put("showInNewVer", isMultiComboGift ? 1 : 0);
                content.put("isAllHappy", isAllHappyGift ? 1 : 0);
                content.put("isPk", gift.isPk);
                content.put("isFullShow", gift.isFullShow);


                body.put("content", content);
                body.put("cmd", 300101);
                body.put("roomid", roomId);
                body.put("senderid", currentUser.getUserId());
                body.put("receiverid", target.getUserId());
                body.put("time", System.currentTimeMillis());
                // This is added after the content was already put into the body. It still reaches
                // the wire because the body holds a reference to the same content object and is
                // turned into a string only afterwards.
                content.put("isSendToCompetitor", target.isSendToPkOthers ? 1 : 0);
                body.put("ext", URLEncoder.encode(buildUserExtJson(), "UTF-8"));
                socketMsg.body = body.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Runs after a caught exception as well, but only inside the logged-in check.
            SocketManager.sendMessage(roomId, socketMsg);
        }
    }

    /**
     * The comboSum parameter shadows the static field. The class-qualified references below read
     * the shared run state instead of the argument. Nothing is sent without a logged-in user.
     */
    public static void sendAlbumComboMessage(GiftTarget target, GiftList gift, int num, int comboSum, int roomId) {
        SocketMessage socketMsg = new SocketMessage();
        socketMsg.cmd = 99998;
        socketMsg.roomId = roomId;
        JSONObject body = new JSONObject();
        UserEntity2 currentUser = UserSession.getCurrentUser();
        if (currentUser != null) {
            try {
                JSONObject content = new JSONObject();
                content.put("actionId", "ALBUM_COMBO");
                content.put("giftNum", num);
                content.put("albumId", gift.id);
                content.put("albumName", gift.name);
                content.put("senderKgId", currentUser.getKugouId());
                content.put("senderUserId", currentUser.getUserId());
                content.put("receiverUserId", target.getUserId());
                content.put("senderName", currentUser.getNickName());

                content.put("receiverKgId", target.kugouId);
                content.put("receiverName", target.getUserName());

                content.put("albumCoin", gift.price);
                // The album image prefers mobileImage and falls back to imageTrans when
                // mobileImage is empty or null.
                content.put("albumImage", TextUtils.isEmpty(gift.mobileImage) ? gift.imageTrans : gift.mobileImage);
                // The total is the shared run count times this send's number. Example: comboSum 3
                // and num 10 give 30.
                content.put("giftTotal", GiftMessageSender.comboSum * num);
                content.put("comboId", GiftMessageSender.comboId);
                content.put("comboSum", GiftMessageSender.comboSum);

                // ComboEffectHelper decides the effect from this send's number and unit price, not
                // from the run total.
                content.put("isComboEffect", ComboEffectHelper.getInstance().isComboEffect(num, gift.price) ? 1 : 0);

                body.put("content", content);
                body.put("cmd", 300109);
                body.put("roomid", roomId);
                body.put("senderid", currentUser.getUserId());
                body.put("receiverid", target.getUserId());
                body.put("time", System.currentTimeMillis());
                body.put("ext", URLEncoder.encode(buildUserExtJson(), "UTF-8"));
                // As with gift sends, one request number is shared by the body and the render bean
                // registered before the send.
                String fxGiftReqNo = GiftRenderManager.getInstance().generateReqNo();
                body.put("fxReqNo", fxGiftReqNo);

                socketMsg.body = body.toString();
                FxGiftRenderBean giftRenderBean = new FxGiftRenderBean(gift.id, fxGiftReqNo, roomId + "");
                GiftRenderManager.getInstance().addRenderBean(giftRenderBean);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            SocketManager.sendMessage(roomId, socketMsg);
        }
    }

    /**
     * Returns the sender extras as a JSON string with keys vipData (nested vl), starCard, stli
     * (nested isAdmin) and isAndroid. With no user and no recommend entity, every value except
     * isAndroid is 0. Callers URL-encode the result into the body's ext field.
     */
    public static String buildUserExtJson() {
        JSONObject ext = new JSONObject();
        UserEntity2 currentUser = UserSession.getCurrentUser();
        int vipData = 0;
        int starCard = 0;
        if (currentUser != null) {
            vipData = currentUser.getVip();
            starCard = currentUser.getStarCard();
        }
        LiveRoomRecommendEntity recommendEntity = LiveRoomConfig.getRecommendEntity();
        // The admin flag comes from the room recommend entity's isManager value, and is 0 when
        // LiveRoomConfig has no entity.
        int isAdmin = recommendEntity != null ? recommendEntity.isManager : 0;
        try {
            JSONObject jo1 = new JSONObject();
            jo1.put("vl", vipData);
            ext.put("vipData", jo1);
            ext.put("starCard", starCard);

            JSONObject jo2 = new JSONObject();
            jo2.put("isAdmin", isAdmin);
            ext.put("stli", jo2);

            ext.put("isAndroid", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    /**
     * Checks the tiers from 5 down to 1 and returns the first whose threshold the value meets. Any
     * value below tier 1's threshold, including zero or a negative product, gives 0. With rising
     * thresholds, a value at or above tier 3 but below tier 4 returns 3.
     */
    private static int getComboLevel(int value) {
        if (value >= AppConstants.getComboLevelTier5()) {
            return 5;
        }
        if (value >= AppConstants.getComboLevelTier4()) {
            return 4;
        }
        if (value >= AppConstants.getComboLevelTier3()) {
            return 3;
        }
        if (value >= AppConstants.getComboLevelTier2()) {
            return 2;
        }
        if (value >= AppConstants.getComboLevelTier1()) {
            return 1;
        }
        return 0;
    }

    /**
     * Writes cmd and the room id, as a string, into the caller's entity before serializing it, so
     * the caller's object is changed. The entity must be non-null.
     */
    public static void sendSocketEntity(int cmd, SocketEntity entity, int roomId) {
        SocketMessage socketMsg = new SocketMessage();
        socketMsg.cmd = cmd;
        socketMsg.roomId = roomId;
        entity.cmd = cmd;
        entity.roomid = String.valueOf(roomId);
        socketMsg.body = gson.toJson(entity);
        SocketManager.sendMessage(roomId, socketMsg);
    }

    /**
     * Re-sends a message the caller has already built, after adding V2 combo fields, the user
     * extras and a request number. It mutates the passed object in place. It neither reads nor
     * updates the shared combo run. A missing or non-object content makes getJSONObject throw, and
     * the broad catch then drops the message silently.
     */
    public static void sendGiftFromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            int roomId = json.optInt("roomid");
            int giftId = json.optInt("giftid");
            JSONObject content = json.getJSONObject("content");
            // The content's giftid wins over the top-level one. The top-level value is used only
            // when the content has no giftid.
            giftId = content.optInt("giftid", giftId);
            // Nothing is sent unless roomid is positive and LiveRoomConfig reports gift sending as
            // neither disabled nor restricted.
            if (roomId > 0 && content != null && !LiveRoomConfig.isGiftSendDisabled() && !LiveRoomConfig.isGiftSendRestricted()) {
                int isAlbum = content.optInt("isAlbum");
                int giftPrice = content.optInt("price");
                int giftNum = content.optInt("num");
                if (isAlbum <= 0) {
                    int giftValue = giftPrice * giftNum;
                    // Every qualifying send starts its own one-step run with a fresh id and sum 1.
                    // Example: price 100 and num 3 give 300, which must reach the V2 threshold
                    // before any combo fields are added.
                    if (giftValue >= AppConstants.getComboV2Threshold()) {
                        content.put("comboLevelV2", getComboLevel(giftValue));
                        content.put("comboIdV2", String.valueOf(DisplayUtils.getTimestamp()) + String.valueOf(UserSession.getUserId()));
                        content.put("comboSumV2", 1);
                    }
                }

                SocketMessage socketMsg = new SocketMessage();
                socketMsg.cmd = 99991;
                socketMsg.roomId = roomId;
                json.put("ext", URLEncoder.encode(buildUserExtJson(), "UTF-8"));
                String fxGiftReqNo = GiftRenderManager.getInstance().generateReqNo();
                json.put("fxReqNo", fxGiftReqNo);
                socketMsg.body = json.toString();

                // The render bean uses the resolved gift id and the same request number just
                // stored in the message.
                FxGiftRenderBean giftRenderBean = new FxGiftRenderBean(giftId, fxGiftReqNo, roomId + "");
                GiftRenderManager.getInstance().addRenderBean(giftRenderBean);
                SocketManager.sendMessage(roomId, socketMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one gift to several receivers. The first GiftDO supplies the gift, room, count, combo
     * value and flags, and every item contributes an entry to receiveList. The method returns
     * silently on a null list, a null or empty giftDos, a null first item, or a first item without
     * a gift. Like sendGiftMessageFull, it advances the shared combo run.
     */
    public static void sendGiftDataMessage(GiftDOList list) {
        if (list == null || list.giftDos == null) return;
        List<GiftDO> items = list.giftDos;
        if (CollectionUtils.isEmpty(items)) return;
        GiftDO gift = items.get(0);
        if (gift == null || gift.gift == null) return;

        GiftList giftListInfo = gift.gift;

        int roomId = gift.roomId;
        SocketMessage socketMsg = new SocketMessage();
        socketMsg.cmd = 99991;
        socketMsg.roomId = roomId;

        JSONObject body = new JSONObject();
        UserEntity2 currentUser = UserSession.getCurrentUser();
        String userName = currentUser != null ? currentUser.getNickName() : String.valueOf(UserSession.getKugouId());
        String userLogo = currentUser != null ? currentUser.getUserLogo() : "";

        int mysticStatus = 0;
        int starvipLevel = 0;
        int starvipType = 0;
        if (currentUser != null && currentUser.getMysticInfo() != null && currentUser.getMysticInfo().getMysticStatus() == 1 && !LiveRoomConfig.isMysticDisabled()) {
            starvipLevel = currentUser.getMysticInfo().getStarvipLevel();
            starvipType = currentUser.getMysticInfo().getStarvipType();
            mysticStatus = 1;
            if (TextUtils.isEmpty(currentUser.getMysticInfo().getMysticNickName())) {
                userName = "神秘人";
            } else {
                userName = currentUser.getMysticInfo().getMysticNickName();
            }
            if (TextUtils.isEmpty(currentUser.getMysticInfo().getMysticUserLogo())) {
                userLogo = "";
            } else {
                userLogo = currentUser.getMysticInfo().getMysticUserLogo();
            }
        }
        try {
            JSONObject content = new JSONObject();
            content.put("isWealthGod",(giftListInfo.specialType == 3 || giftListInfo.specialType == 6) ? 1 : 0);
            content.put("token", "");

            int type = -1;
            if (giftListInfo.isAllowMix()) {
                type = 0;
            }

            // 连续连击时累加，否则重置为本次连击数
            int quickGiftComboSum = gift.combo;
            int giftNum = gift.num;
            if (quickGiftComboSum > 1) {
                comboSum++;
            } else {
                comboSum = quickGiftComboSum;
            }

            if (comboSum == 1) {
                comboId = String.valueOf(DisplayUtils.getTimestamp()) + String.valueOf(UserSession.getUserId());
            }

            if ( giftListInfo.isAlbum <= 0) {
                content.put("comboLevelV2", getComboLevel(giftListInfo.price * giftNum * comboSum));
                content.put("comboIdV2", comboId);
                content.put("comboSumV2", comboSum);
            }


            // This default bizType is overwritten with 5 or 1 below when the gift has a makeId.
            content.put("bizType", 4);//代表多人礼物
            content.put("mysticStatus", mysticStatus);
            content.put("starvipType", starvipType);
            content.put("starvipLevel", starvipLevel);
            content.put("type", type);
            content.put("mix", giftListInfo.mix);
            content.put("giftname", giftListInfo.name);
            content.put("senderid", UserSession.getUserId());
            content.put("senderkgid", UserSession.getKugouId());
            content.put("sendername", userName);
            int senderrichlevel = currentUser != null ? currentUser.getRichLevel() : 0;
            content.put("senderrichlevel", senderrichlevel);

            // The top-level receiver fields are zero or empty. The actual receivers travel in
            // receiveList, while the body's receiverid takes the first item's toId.
            content.put("receiverid", 0);
            content.put("receivername", "");

            content.put("receiverkgid", 0);
            content.put("receiverrichlevel", "1");

            content.put("giftid", giftListInfo.id);
            content.put("num", gift.num);
            content.put("image", giftListInfo.image);
            content.put("giftimg", giftListInfo.imageTrans);
            content.put("mobileImage", giftListInfo.mobileImage);

            content.put("price", giftListInfo.price);
            content.put("userLogo", userLogo);

            content.put("isPk", giftListInfo.isPk);
            content.put("isFullShow", giftListInfo.isFullShow);

            content.put("receiverUserLogo", gift.receiverUserLogo);
            if (giftListInfo.isAlbum == 1) {
                content.put("actionId", "digitAlbum");
            } else if (giftListInfo.isAlbum == 2 || giftListInfo.isAlbum == 3) {
                content.put("actionId", "anchorAlbum");
            } else {
                content.put("actionId", "");
            }
            if (!TextUtils.isEmpty(giftListInfo.makeId)) {
                content.put("makeId", giftListInfo.makeId);
                content.put("bizType", giftListInfo.diyCarPartEntities != null ? 5 : 1);
                content.put("senderkgid", UserSession.getKugouId());
                //火箭改造礼物
                if (giftListInfo.diyRocketPartEntities != null && giftListInfo.diyRocketPartEntities.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (DiyRocketPartEntity entity : giftListInfo.diyRocketPartEntities) {
                        JSONObject object = new JSONObject();
                        object.put("goodsId", entity.goodsId);
                        object.put("goodsName", entity.goodsName);
                        object.put("goodsValue", entity.goodsValue);
                        object.put("goodsPic", entity.goodsPic);
                        object.put("goodsPrice", entity.goodsPrice);
                        object.put("type", entity.type);
                        object.put("userLogoFlag", entity.userLogoFlag);
                        array.put(object);
                    }
                    content.put("diyRocketPartEntities", array);
                }

                if (giftListInfo.diyCarPartEntities != null && giftListInfo.diyCarPartEntities.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (DiyCarPartEntity entity : giftListInfo.diyCarPartEntities) {
                        JSONObject object = new JSONObject();
                        object.put("goodsId", entity.goodsId);
                        object.put("goodsName", entity.goodsName);
                        object.put("goodsValue", entity.goodsValue);
                        object.put("goodsPic", entity.goodsPic);
                        object.put("goodsPrice", entity.goodsPrice);
                        object.put("type", entity.type);
                        object.put("userLogoFlag", entity.userLogoFlag);
                        array.put(object);
                    }
                    content.put("diyCarPartEntities", array);
                }
            }
            String eventFrom = gift.isSongGift() ? "song" : "";
            content.put("eventFrom", eventFrom);
            // showInNewVer is taken straight from the GiftDO here, not derived from
            // isMultiComboGift.
            content.put("showInNewVer", gift.showInNewVer);
            content.put("isSendToCompetitor", gift.isSendToPkOthers ? 1 : 0);

            // Only the extJsonData key is written on this path; there is no extJsonDataString.
            content.put("extJsonData", gift.extJsonData);

            if (giftListInfo.specialType == 6) {
                content.put("luckyToken", "fake02cc836d11e9bc42526af7764f64");
                content.put("token", "fake02cc836d11e9bc42526af7764f64");
            }

            if (giftListInfo.isCarUpgradeGift()) {
                content.put("isCarUpgradeGift", 1);
            }
            if (giftListInfo.isGameGift()){
                // The flag goes out without competitorRoomId, even though a GiftDO is available.
                content.put("isGameGift", true);
            }

            content.put("specialType", giftListInfo.specialType);
            content.put("gameType", giftListInfo.gameType);
            JSONArray jsonArray = new JSONArray();
            // Each item, the first included, adds its kugou id, user id and count. Example: two
            // items yield two receiveList entries.
            for (GiftDO item : items) {
                JSONObject object = new JSONObject();
                object.put("kid", item.receiveKgid);
                object.put("uid", item.toId);
                object.put("num", item.num);
                jsonArray.put(object);
            }
            content.put("receiveList", jsonArray);
            body.put("content", content);
            body.put("cmd", 601);
            body.put("roomid", roomId);
            body.put("senderid", UserSession.getUserId());
            body.put("receiverid", gift.toId);
            body.put("time", System.currentTimeMillis());
            body.put("ext", URLEncoder.encode(buildUserExtJson(), "UTF-8"));
            String fxGiftReqNo = GiftRenderManager.getInstance().generateReqNo();
            body.put("fxReqNo", fxGiftReqNo);
            socketMsg.body = body.toString();
            FxGiftRenderBean giftRenderBean = new FxGiftRenderBean(giftListInfo.id, fxGiftReqNo, roomId + "");
            GiftRenderManager.getInstance().addRenderBean(giftRenderBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SocketManager.sendMessage(roomId, socketMsg);
    }

    /**
     * Sends a combo message for several receivers, using the shared comboId and comboSum without
     * changing them. The room, count and top-level receiver come from the first GiftDO, which is
     * dereferenced before any try. A null first element therefore throws to the caller. Nothing is
     * sent without a logged-in user.
     */
    public static void sendGiftComboList(GiftDOList list, GiftList gift) {
        if (list == null || gift == null) return;
        List<GiftDO> items = list.giftDos;
        if (items == null || items.isEmpty()) return;

        GiftDO giftDO = items.get(0);
        int roomId = giftDO.roomId;
        int num = giftDO.num;

        SocketMessage socketMsg = new SocketMessage();
        socketMsg.cmd = 99992;
        socketMsg.roomId = roomId;
        JSONObject body = new JSONObject();
        UserEntity2 currentUser = UserSession.getCurrentUser();
        boolean isMultiComboGift = gift.isMultiComboGift == 1;
        boolean isAllHappyGift = gift.isWealthGod == 1 || "财神".equals(gift.name);
        if (currentUser != null) {
            try {
                JSONObject content = new JSONObject();
                int type = -1;
                if (gift.isAllowMix()) {
                    type = 0;
                }
                // giftDO cannot be null at this point, since its room and count were already read
                // above.
                if (giftDO != null) {
                    content.put("isFromContinuousGift", giftDO.isFromContinuousGift);
                }
                if (!TextUtils.isEmpty(gift.albumId)) {
                    content.put("albumId", gift.albumId);
                }
                content.put("isAlbum", gift.isAlbum);
                content.put("giftImage", gift.image);
                content.put("type", type);
                content.put("actionId", "giftCombo");
                content.put("userId", currentUser.getUserId());
                content.put("senderName", currentUser.getNickName());

                content.put("roomId", roomId);
                content.put("giftName", gift.name);
                content.put("senderId", currentUser.getUserId());
                content.put("senderRichLevel", currentUser.getRichLevel());

                content.put("receiverId", giftDO.toId);
                content.put("receiverName", giftDO.receivername);
                content.put("receiverUserLogo", giftDO.receiverUserLogo);

                content.put("receiverRichLevel", "1");

                content.put("giftId", gift.id);
                // The gift count is fixed at 1, while the level below uses the first item's
                // number. Example: price 20, num 5 and comboSum 2 give 200.
                content.put("giftNum", 1);
                content.put("image", gift.imageTrans);
                content.put("mobileImage", gift.mobileImage);

                content.put("price", gift.price);
                content.put("comboLevel", getComboLevel(gift.price * num * comboSum));

                if (!TextUtils.isEmpty(gift.makeId)) {
                    content.put("makeId", gift.makeId);
                }
                if (gift.isAlbum == 1) {
                    content.put("actionId", "digitAlbum");
                } else if (gift.isAlbum == 2 || gift.isAlbum == 3) {
                    content.put("actionId", "anchorAlbum");
                } else {
                    content.put("actionId", "");
                }

                content.put("comboId", comboId);
                content.put("comboSum", comboSum);

                content.put("userLogo", currentUser.getUserLogo());
                // Multi-receiver combos always send isAllIn as false, and isSendToCompetitor is
                // set to 0 below.
                content.put("isAllIn", false);
                content.put("showInNewVer", isMultiComboGift ? 1 : 0);
                content.put("isAllHappy", isAllHappyGift ? 1 : 0);
                content.put("isPk", gift.isPk);
                content.put("isFullShow", gift.isFullShow);

                // The receiver list mirrors the one in sendGiftDataMessage, built from every item
                // including the first.
                JSONArray jsonArray = new JSONArray();
                for (GiftDO three : items) {
                    JSONObject object = new JSONObject();
                    object.put("kid", three.receiveKgid);
                    object.put("uid", three.toId);
                    object.put("num", three.num);
                    jsonArray.put(object);
                }
                content.put("receiveList", jsonArray);


                body.put("content", content);
                body.put("cmd", 300101);
                body.put("roomid", roomId);
                body.put("senderid", currentUser.getUserId());
                body.put("receiverid", giftDO.toId);
                body.put("time", System.currentTimeMillis());
                // This still reaches the wire because the content object is shared by reference
                // with the body, which is turned into a string only afterwards.
                content.put("isSendToCompetitor", 0);
                body.put("ext", URLEncoder.encode(buildUserExtJson(), "UTF-8"));
                socketMsg.body = body.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Runs even after a caught JSON or encoding exception, provided a user is logged in.
            SocketManager.sendMessage(roomId, socketMsg);
        }
    }
}
