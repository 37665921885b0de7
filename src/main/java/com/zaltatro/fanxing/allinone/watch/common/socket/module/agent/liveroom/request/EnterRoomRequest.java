/*
 * Builds the enter-room login command as 201 or 2201, chosen by useCmd201, in two forms: JSON
 * through buildJson and protobuf through buildLoginRequest, each extending what LoginOffsetRequest
 * builds. The constructor snapshots app, device and user data. The sid-dependent fields are filled
 * only when sid is non-empty, and both encoders emit them under that same test. socToken and
 * socSid come from setters and are read only when a form is built, so they must be set before
 * encoding to appear in it. The protobuf form swaps null strings for "" while the JSON form passes
 * values as they are.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.socket.common.request.LoginOffsetRequest;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginCommand;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间进入协议
 *
 * CMD201 进入房间请求
 */
public class EnterRoomRequest extends LoginOffsetRequest {
    private int clientVersion;
    private String deviceNo;
    private int platId;
    private int subPlatId;
    private int appId;
    private int referer;
    private int clientId;
    private long kugouId;
    private String token;
    private String sid;
    private int source;
    private int appChannel;
    private String imei;
    private String systemVersion;
    private String uuid;
    private String entryId;
    private long roomId;
    private String androidId;
    private long recomId;
    /**
     * Used only by the JSON form; buildLoginRequest writes the literal 20210101, so changing this
     * field leaves the protobuf version unchanged.
     */
    private int protocolVersion = 20210101;

    /**
     * 入口来源
     */
    private String entrySource;
    private boolean useCmd201;

    public EnterRoomRequest(boolean useCmd201, long roomId, int referer, String sid, int source, String entryId, long recomId, int singType, String entrySource) {
        this.useCmd201 = useCmd201;
        this.recomId = recomId;
        this.roomId = roomId;
        this.referer = referer;
        clientVersion = AppActivities.getVersionCode();
        platId = AppConstants.PLAT_ID;
        appId = AppConstants.APP_ID;
        deviceNo = AppActivities.getDeviceNo();
        this.entrySource = entrySource;
        // Only singType 1 selects the alternate client id; every other value uses the default.
        if (singType == 1) {
            clientId = AppActivities.getAlternateClientId();
        } else {
            clientId = AppActivities.getDefaultClientId();
        }
        this.entryId = entryId;
        // For a user id of 0, kugouId stays 0 and token stays null, and both encoders then omit
        // the login pair.
        if(LoginUser.getUserId()!=0) {
            kugouId = LoginUser.getUserId();
            token = LoginUser.getToken();
        }
        // With an empty sid, the source argument is ignored and the channel, imei, system version
        // and uuid stay at 0 or null.
        if (!TextUtils.isEmpty(sid)) {
            this.sid = sid;
            this.source = source;
            appChannel = AppActivities.getAppChannel();
            imei = AppActivities.getImei();
            systemVersion = String.valueOf(Build.VERSION.SDK_INT);
            uuid = AppActivities.getUuid();
        }

        Logger.debug("socket_test", "EnterRoomSocketRequest->clientid: " + clientId + ";signType=" + singType);
    }

    @Override
    protected JSONObject buildJson() {
        // Fields are added on top of the parent's JSON, so any key the parent already wrote, such
        // as cmd, is replaced here.
        JSONObject json = super.buildJson();
        try {
            if (useCmd201) {
                json.put("cmd", 201);
            } else {
                json.put("cmd", 2201);
            }
            json.put("recomid", recomId);
            json.put("entrySource", entrySource);
            json.put("roomid", roomId);
            json.put("appid", appId);
            json.put("deviceNo", deviceNo);
            // putOpt does nothing for a null value, so android_id is present only when androidId
            // is non-null.
            json.putOpt("android_id", androidId);
            json.put("platid", platId);
            json.put("version", String.valueOf(clientVersion));
            if (!TextUtils.isEmpty(sid)) {
                json.put("sid", sid);
                // A source of 0 or below is left out, in both forms.
                if (source > 0) {
                    json.put("source", source);
                }
                json.put("appChannel", appChannel);
                json.put("imei", imei);
                json.put("systemVersion", systemVersion);
                json.put("uuid", uuid);
                json.put("entryid", entryId);
            }
            if (kugouId > 0) {
                json.put("kugouid", kugouId);
                json.put("token", token);
            }
            json.put("referer", referer);
            if (subPlatId != 0) {
                json.put("subplatid", subPlatId);
            }
            json.put("clientid", clientId);
            json.put("v", protocolVersion);
            // These values are read at build time, so the setters must run before the request is
            // encoded.
            json.put("soctoken", socToken);
            json.put("socsid", socSid);
            Logger.debug("socket_test", "(JSON) enter room, send 201 cmd using sockSid: " + (TextUtils.isEmpty(socSid) ? "empty" : "set"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String socToken;

    public void setSocToken(String socToken) {
        this.socToken = socToken;
    }

    private String socSid;

    public void setSocSid(String socSid) {
        this.socSid = socSid;
    }

    @Override
    protected LoginCommand.LoginRequest.Builder buildLoginRequest() {
        // The parent's builder is extended in place, and setCmd overrides whatever command it set.
        LoginCommand.LoginRequest.Builder builder = super.buildLoginRequest();
        if (useCmd201) {
            builder.setCmd(201);
        } else {
            builder.setCmd(2201);

        }
        // The room id is narrowed to int here while the JSON form keeps the long; for example,
        // 2147483648L becomes -2147483648.
        builder.setRoomid((int) roomId);
        builder.setAppid(appId);
        builder.setDeviceNo(deviceNo == null ? "" : deviceNo);
        builder.setPlatid(platId);
        builder.setVersion(String.valueOf(clientVersion));
        builder.setRecomid(recomId);
        if (!TextUtils.isEmpty(sid)) {
            builder.setSid(sid);
            if (source > 0) {
                builder.setSource(source);
            }
            builder.setAppChannel(appChannel);
            builder.setImei(imei == null ? "" : imei);
            builder.setSystemVersion(systemVersion == null ? "" : systemVersion);
            builder.setUuid(uuid == null ? "" : uuid);
            builder.setEntryid(entryId == null ? "" : entryId);
        }
        if (kugouId > 0) {
            builder.setKugouid(kugouId);
            builder.setToken(token == null ? "" : token);
        }
        builder.setReferer(referer);
        if (subPlatId != 0) {
            builder.setSubplatid(subPlatId);
        }
        builder.setClientid(clientId);
        builder.setV(20210101);
        builder.setSoctoken(socToken == null ? "" : socToken);
        builder.setSocsid(socSid == null ? "" : socSid);
        builder.setEntrysource(entrySource == null ? "" : entrySource);

        // Logs only whether socSid is empty, never its value.
        Logger.debug("socket_test", "(PB) enter room, send 201 cmd using sockSid: " + (TextUtils.isEmpty(socSid) ? "empty" : "set"));
        return builder;
    }

    @Override
    protected int getCmdId() {
        // Returns the same command number that both encoders write.
        if (useCmd201) {
            return 201;
        }

        return 2201;
    }
}
