/*
 * Builds and sends the party room's HTTP requests, one static method per server call. Most methods
 * follow the same path. They put their own fields into a fresh JSONObject and then call
 * addCommonParams to append the session and client fields. The body goes to a RequestAgent from
 * HttpClientFactory together with a URL, GET or POST, and an FxConfigKey; the request is
 * optionally bound to an Activity class and then sent with the caller's callback. A few methods
 * skip the JSON body and set query parameters one by one, or send a JSON entity instead. No state
 * is kept between calls: room id, token and user id are read from LiveRoomConfig, PartyRoomState
 * and UserSession at the moment each method runs, and results only come back through the
 * callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.AppInfo;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrApplyWrapEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomExposureEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrVipGuideInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so the methods are independent and can be called in any order; the only
 * inputs they share are the session, room and app values each one reads when it runs.
 */
public class PartyRoomProtocolManager {

    /**
     * SOURCE retention drops this annotation at compile time, so it only documents the values
     * meant for sendEmotion. Nothing at runtime restricts which int is sent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmotionType {
        /**
         * These are the only two emotion values defined here: 0 and 1.
         */
        int TYPE_DICE = 0;
        int TYPE_RPS = 1;
    }

    /**
     * A GET whose only method-specific field is roomId; every other field comes from
     * addCommonParams.
     */
    public static void getMicToken(int roomId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            addCommonParams(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/getMicToken").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_mic_token", "show.party.url.getMicToken"));
        // The Activity class is optional. With null the request is sent without being bound to any
        // Activity, which is always the case for the three methods that take no such parameter.
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Pages through a room's mic application list. applyType, pageIndex and pageSize are forwarded
     * exactly as given; nothing here checks their range.
     */
    public static void getMicApplyList(int roomId, int applyType, int pageIndex, int pageSize, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("applyType", applyType);
            body.put("pageIndex", pageIndex);
            body.put("pageSize", pageSize);
            addCommonParams(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/getMicApplyList").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_mic_apply_list", "show.party.url.getMicApplyList"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Sent as a POST, like the other calls that act on applications (answer, apply, cancel); the
     * list and lookup calls use GET.
     */
    public static void clearMicApply(int roomId, int applyType, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("applyType", applyType);
            addCommonParams(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/clearMicApply").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.clear_mic_apply", "show.party.url.clearMicApply"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * targetKugouId and answerType are forwarded unchanged, so any check on the answer value is
     * left to the server.
     */
    public static void answerMicApply(int roomId, long targetKugouId, int applyType, int answerType, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("targetKugouId", targetKugouId);
            body.put("applyType", applyType);
            body.put("answerType", answerType);
            addCommonParams(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/answerMicApply").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.answer_mic_apply", "show.party.url.answerMicApply"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Requests a mic slot. location is a long, put into the body next to applyType and the common
     * params.
     */
    public static void applyMic(int roomId, long location, int applyType, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("location", location);
            body.put("applyType", applyType);
            addCommonParams(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/applyMic").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.apply_mic", "show.party.url.applyMic"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        // mid is added with agent.param after params(body) has already been set, and applyMic is
        // the only method here that sends it. The value depends on AdapterBase.isAppTypeOne(): the
        // MID when it is true, the Fx device id otherwise.
        if (AdapterBase.isAppTypeOne()) {
            agent.param("mid", AppFacade.getMID());
        } else {
            agent.param("mid", AppFacade.getFxDeviceId());
        }
        agent.request(callback);
    }

    /**
     * Same body as clearMicApply (roomId, applyType and common params), also sent as a POST.
     */
    public static void cancelMicApply(int roomId, int applyType, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("applyType", applyType);
            addCommonParams(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/cancelMicApply").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.cancel_mic_apply", "show.party.url.cancelMicApply"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * The body holds only the common params, so two calls differ only in the session and client
     * values that addCommonParams reads.
     */
    public static void getMicCertificationStatus(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        // No try block is needed around this call, because addCommonParams catches its own
        // JSONException.
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/getMicCertificationStatus").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_mic_certification_status", "show.party.url.getMicCertificationStatus"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Takes no room id. It reads LiveRoomConfig.getRoomId() at call time, so it works on whichever
     * room that config holds at that moment, not on one the caller picks.
     */
    public static void getMicApplyCount(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // addCommonParams is called after the try here, not inside it as in the earlier methods.
        // Either way it runs after the method's own fields are in place.
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/getMicApplyCount").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_mic_apply_count", "show.party.url.getMicApplyCount"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Takes the room id as an argument, where getMicApplyCount reads it from LiveRoomConfig.
     */
    public static void getMicExtInfo(int roomId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/getMicExtInfo").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_mic_ext_info", "show.party.url.getMicExtInfo"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Pages by pageIndex and pageSize, while roomId always comes from LiveRoomConfig rather than
     * from a parameter.
     */
    public static void getUserFriendList(int pageIndex, int pageSize, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("pageIndex", pageIndex);
            body.put("pageSize", pageSize);
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/user/getUserFriendList").get().configKey(new FxConfigKey("api.fx.multi_party.user_get_friend_list", "show.partyRoom.url.getUserFriendList")).params(body);
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * A GET keyed only by relationId; wishRelation below is the POST that writes to the same
     * relation.
     */
    public static void getWish(long relationId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/relation/getWish").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.relation_get_wish", "show.party.relation_get_wish"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * wishTips is put as given. A null value leaves the key out of the body, because
     * JSONObject.put with a null value removes the mapping.
     */
    public static void wishRelation(long relationId, String wishTips, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("relationId", relationId);
            body.put("wishTips", wishTips);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/relation/wishRelation").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.relation_wish", "show.party.relation_wish"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Identifies the room only through LiveRoomConfig.getRoomId(), read at call time.
     */
    public static void getRoomShareInfo(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/user/getRoomShareInfo").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.user_get_room_share_info", "show.partyRoom.url.getRoomShareInfo"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * shareKugouId is a String here, so it goes into the body as a JSON string; shareInviteMsg
     * takes a field of the same name as a long.
     */
    public static void reportRoomShareInfo(String shareKugouId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("shareKugouId", shareKugouId);
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/user/reportRoomShareInfo").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.user_report_room_share_info", "show.partyRoom.url.reportRoomShareInfo"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * yearMonth is sent under the key ym exactly as given; nothing here checks its format.
     */
    public static void getUserBean(String yearMonth, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("ym", yearMonth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/bean/getUserBean").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_user_bean", ""));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * The body carries only the common params, so the result can vary between callers only through
     * the session values that addCommonParams reads.
     */
    public static void getStarMonthlyBeanIncome(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform_settle_api/star/getStarMonthlyBeanIncome").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_star_monthly_bean_income", ""));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Sends an invite message. shareRoomId comes from LiveRoomConfig, and requestId is built by
     * generateRequestId from the current user's kugouId and shareKugouId, so each call carries an
     * id that includes the millisecond when it was made.
     */
    public static void shareInviteMsg(long shareKugouId, String shareContent, String shareUrl, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("shareKugouId", shareKugouId);
            // The current user's id comes first and the target second, for example
            // "1001_2002_5000" for user 1001 sharing to 2002 at millisecond 5000.
            body.put("requestId", generateRequestId(UserSession.getKugouId(), shareKugouId));
            body.put("shareContent", shareContent);
            body.put("shareRoomId", LiveRoomConfig.getRoomId());
            body.put("shareUrl", shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        // This POST goes to a different host and uses a different config key family from the
        // multiparty calls around it.
        RequestAgent agent = HttpClientFactory.create().url("https://chat.api.example/platform/im/chat/service/mobile/shareInviteMsg").post().params(body).configKey(new FxConfigKey("api.fx.im_chat.share_invite_msg", "show.partyRoom.url.shareInviteMsg"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Reads the room from LiveRoomConfig, whereas getCrownInfo below takes the room id as an
     * argument.
     */
    public static void getCrownProgress(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/crown/getCrownProgress").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.crown_get_progress", "show.multi_party.crown_get_progress"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    public static void getCrownInfo(int roomId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/crown/getCrownInfo").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.crown_get_info", "show.multi_party.crown_get_info"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Sends an application as a JSON entity rather than as form fields. The three strings are
     * wrapped in PrApplyWrapEntity and turned into JSON by JsonHelper, while the common params
     * still go through params(body).
     */
    public static void applyPartyRoom(String applyInfo, String applyDetail, String applyExtra, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        String json = JsonHelper.toJson(new PrApplyWrapEntity(applyInfo, applyDetail, applyExtra));
        StringEntity stringEntity;
        try {
            // The charset is named explicitly so the JSON text is encoded as UTF-8. If that
            // encoding were rejected, stringEntity would be null and the request would still be
            // built and sent.
            stringEntity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            stringEntity = null;
        }
        JSONObject body = new JSONObject();
        addCommonParams(body);
        // The entity, together with contentType("application/json"), carries the application.
        // kgid, appid and token are also set as headers, taken from UserSession and AppConstants2
        // rather than from AppFacade, which is what addCommonParams uses.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/room/applyPartyRoom").entity(stringEntity).post().configKey(new FxConfigKey("api.fx.multi_party.apply_party_room", "show.partyRoom.url.apply_room")).params(body).header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId()))).header(new BasicHeader("appid", String.valueOf(AppConstants2.APP_ID))).header(new BasicHeader("token", UserSession.getToken())).contentType("application/json");
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * The box list is fetched for the room held in LiveRoomConfig at call time.
     */
    public static void getBoxList(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/box/getBoxList").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.get_box_list", "show.party.url.getBoxList"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * The callback comes before boxId in this signature, unlike most methods here. boxId is sent
     * under the key id next to the config room id.
     */
    public static void openBox(RequestCallback2 callback, String boxId, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
            body.put("id", boxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/box/openBox").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.open_box", "show.party.url.openBox"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * A GET keyed by the config room id; compare getExposureStatus, which calls a different host.
     */
    public static void getRoomExposeInfo(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/recommend/getRoomExposeInfo").get().params(body).configKey(new FxConfigKey("api.fx.multi_party.recommend_get_room_expose_info", "show.party.url.getRoomExposeInfo"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * voiceContent is put into the body as given, next to roomId and the common params, and sent
     * by POST.
     */
    public static void reportMicStream(int roomId, String voiceContent, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("voiceContent", voiceContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/reportMicStream").post().params(body).configKey(new FxConfigKey("api.fx.multi_party.report_mic_stream", "show.multi_party.report_mic_stream"));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * Sends only memberId as a query parameter: there are no common params, no session token and
     * no Activity binding, and the config key is built from a single string.
     */
    public static void getRankEntranceSetting(int memberId, RequestCallback2 callback) {
        HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/list/getPartyRoomRankEntranceSetting").configKey(new FxConfigKey("api.fx.multi_party.get_rank_entrance_setting")).get().param("memberId", Integer.valueOf(memberId)).request(callback);
    }

    /**
     * Same body as informFans (roomId and common params) but sent with GET. Neither method takes
     * an Activity class, so neither request is ever bound to one.
     */
    public static void selectRemainMicInformCount(int roomId, RequestCallback2 callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/selectReMainMicInformCnt").configKey(new FxConfigKey("api.fx.multi_party.mic_select_remain_mic_inform_cnt", "show.party.url.selectReMainMicInformCnt")).get().params(body).request(callback);
    }

    /**
     * The POST counterpart of selectRemainMicInformCount, with an identical body.
     */
    public static void informFans(int roomId, RequestCallback2 callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/mic/informFans").configKey(new FxConfigKey("api.fx.multi_party.mic_inform_fans", "show.party.url.informFans")).post().params(body).request(callback);
    }

    /**
     * Takes a RequestCallback<?> rather than a RequestCallback2, as getConfig does. The callback
     * is handed to request unchanged.
     */
    public static void getRoomSkinList(int roomId, RequestCallback<?> callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/room/getRoomSkinList").configKey(new FxConfigKey("api.fx.multi_party.get_room_skin_list", "show.party.url.get_skin_list")).get().params(body);
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * emotionType is a plain int without the EmotionType annotation, so nothing here limits it to
     * TYPE_DICE or TYPE_RPS.
     */
    public static void sendEmotion(int roomId, int emotionType, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
            body.put("emotionType", emotionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        // The form-urlencoded Content-Type is set by hand here, as it is in sendVipCard; the other
        // POSTs that send a JSON body leave the content type to the agent.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/emotion/sendEmotion").configKey(new FxConfigKey("api.fx.multi_party.emotion_send")).post().header(new BasicHeader("Content-Type", "application/x-www-form-urlencoded")).params(body);
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /**
     * roomId and the common params only. The single-argument config key matches getExposureStatus
     * and getRankEntranceSetting.
     */
    public static void getConfig(int roomId, RequestCallback<?> callback, Class<? extends Activity> activityClass) {
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/config/getConfig").configKey(new FxConfigKey("api.fx.multi_party.get_config")).get().params(body);
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    /** The room's exposure (heat) state; the callback gets a PartyRoomExposureEntity. */
    public static void getExposureStatus(final NetworkCallback callback, Class<? extends Activity> activityClass) {
        // Like the other calls without a room argument, it reads the room from LiveRoomConfig when
        // the method runs.
        JSONObject body = new JSONObject();
        try {
            body.put("roomId", LiveRoomConfig.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCommonParams(body);
        // The host differs from the other party calls, and the config key is built from one
        // string.
        RequestAgent agent = HttpClientFactory.create().url("https://party.service.example/platform/multiparty/partyService/recommend/getExposeStatus").configKey(new FxConfigKey("api.fx.multi_party.recommend_get_expose_status")).get().params(body);
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        // The caller's raw NetworkCallback is wrapped in one typed to PartyRoomExposureEntity, and
        // each of the three outcomes is forwarded unchanged. The unchecked suppression covers
        // passing the typed entity on to the raw callback.
        agent.request(new NetworkCallback<PartyRoomExposureEntity>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(PartyRoomExposureEntity data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /**
     * Fetches game info with either the logged-in or the no-login endpoint. The typed callback
     * receives the result through requestForEntity.
     */
    public static void getPlayInfo(NetworkCallback<PrCommonGameInfoEntity> callback, Class<? extends Activity> activityClass) {
        // Starts with the no-login key and replaces it only when the user is logged in, so the key
        // and the URL are always switched together.
        FxConfigKey fxConfigKey = ApiPaths.PLAY_INFO_NO_LOGIN;
        String url;
        if (UserSession.isLoggedIn()) {
            fxConfigKey = ApiPaths.PLAY_INFO;
            url = "https://live.api.example/platform/multiparty/partyService/play/getPlayInfo";
        } else {
            url = "https://live.api.example/platform/multiparty/partyService/play/getPlayInfoNoLogin";
        }
        // The room id comes from PartyRoomState when room info exists; otherwise it falls back to
        // LiveRoomConfig. The session fields are set one by one, not through addCommonParams, and
        // kugouId and pid both carry the user id. When the user is logged out they are still sent
        // as UserSession returns them.
        RequestAgent agent = HttpClientFactory.create().url(url).get().param("roomId", Integer.valueOf(PartyRoomState.getRoomInfo() != null ? PartyRoomState.getRoomInfo().getRoomId() : LiveRoomConfig.getRoomId())).param("kugouId", Long.valueOf(UserSession.getKugouId())).param("_t", Long.valueOf(System.currentTimeMillis())).param("token", UserSession.getToken()).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("pid", Long.valueOf(UserSession.getKugouId())).param("platform", Integer.valueOf(AppConfig.getPlatform())).param("version", Integer.valueOf(AppInfo.getVersionCode())).configKey(fxConfigKey);
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        // requestForEntity is used here and in getVipCardIntroduce, where the callback is typed to
        // an entity class; the other methods call request.
        agent.requestForEntity(callback);
    }

    public static void getPlayBizInfo(int roomId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        // Sends only roomId, appid, platform and version as query parameters, with no token or
        // kugouId, so the response does not depend on who is logged in.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/play/getPlayBizInfo").configKey(ApiPaths.PLAY_BIZ_INFO).get().param("roomId", Integer.valueOf(roomId)).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("platform", Integer.valueOf(AppConfig.getPlatform())).param("version", Integer.valueOf(AppInfo.getVersionCode()));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    public static void getUserGiftWallCount(long userKugouId, RequestCallback2 callback, Class<? extends Activity> activityClass) {
        // Sends only userKugouId, with no common params or token; the target user is the argument,
        // not the session user.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/giftWall/getUserGiftWallCount").configKey(new FxConfigKey("api.fx.platform_multiparty.gift_wall_get_user_gift_wall_count")).get().param("userKugouId", Long.valueOf(userKugouId));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    public static void getVipCardIntroduce(NetworkCallback<PrVipGuideInfoEntity> callback, int layoutType, Class<? extends Activity> activityClass) {
        // When PartyRoomState has no room info, roomId falls back to 0, not to LiveRoomConfig as
        // in getPlayInfo. starKugouId is always the current session user, and layoutType is passed
        // through.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/vipcard/introduce").get().param("roomId", Integer.valueOf(PartyRoomState.getRoomInfo() != null ? PartyRoomState.getRoomInfo().getRoomId() : 0)).param("layoutType", Integer.valueOf(layoutType)).param("starKugouId", Long.valueOf(UserSession.getKugouId())).param("token", UserSession.getToken()).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("pid", Long.valueOf(UserSession.getKugouId())).param("platform", Integer.valueOf(AppConfig.getPlatform())).param("version", Integer.valueOf(AppInfo.getVersionCode())).configKey(new FxConfigKey("api.fx.platform_multiparty.party_service_vipcard_introduce", ""));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.requestForEntity(callback);
    }

    public static void sendVipCard(RequestCallback2 callback, long toKugouId, Class<? extends Activity> activityClass) {
        // A form-encoded POST with the same room id fallback to 0 as getVipCardIntroduce. The
        // sender appears only as pid, and the recipient as toKugouId.
        RequestAgent agent = HttpClientFactory.create().url("https://live.api.example/platform/multiparty/partyService/vipcard/sendcard").post().header(new BasicHeader("Content-Type", "application/x-www-form-urlencoded")).param("roomId", Integer.valueOf(PartyRoomState.getRoomInfo() != null ? PartyRoomState.getRoomInfo().getRoomId() : 0)).param("toKugouId", Long.valueOf(toKugouId)).param("token", UserSession.getToken()).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("pid", Long.valueOf(UserSession.getKugouId())).param("platform", Integer.valueOf(AppConfig.getPlatform())).param("version", Integer.valueOf(AppInfo.getVersionCode())).configKey(new FxConfigKey("api.fx.platform_multiparty.party_service_vipcard_sendcard", ""));
        if (activityClass != null) {
            agent.activity(activityClass);
        }
        agent.request(callback);
    }

    // Builds a request id from both user ids and the current time.
    public static String generateRequestId(long userId, long targetId) {
        // Example: userId 1001 and targetId 2002 at millisecond 5000 give "1001_2002_5000". Two
        // calls with the same pair in the same millisecond return the same string.
        return userId + "_" + targetId + "_" + System.currentTimeMillis();
    }

    // Adds the shared client and session parameters to a request body.
    private static void addCommonParams(JSONObject body) {
        // Changes the given object in place. Every caller runs this after putting its own fields,
        // and JSONObject.put replaces an existing key, so a caller field with one of these names
        // would be overwritten; none of the current fields share a name.
        try {
            body.put("std_plat", AppFacade.getClientType());
            body.put("appId", AppFacade.getAppId());
            // appId and appid carry the same AppFacade value, just as kugouId and pid below both
            // carry the user id.
            body.put("appid", AppFacade.getAppId());
            body.put("token", UserSession.getToken());
            body.put("platform", AppFacade.getPlatform());
            body.put("version", AppFacade.getVersionCode());
            // _t is stamped when the body is built, not when the request actually goes out.
            body.put("_t", System.currentTimeMillis());
            body.put("android_id", AppFacade.getAndroidId());
            body.put("kugouId", UserSession.getKugouId());
            body.put("pid", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
