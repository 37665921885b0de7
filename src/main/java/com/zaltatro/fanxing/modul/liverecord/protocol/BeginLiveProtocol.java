/*
 * Builds the JSON bodies of the star's begin-live and update-live POSTs and parses their answers.
 * Every body starts from baseParams, which holds the live type, the two level values and the stop
 * flag as 1 or 0. The option requests add optionParams' room, song, singer, location and audio
 * keys on top; the other requests add their own keys. send logs the body, posts it, and on a
 * success answer turns the data into a BeginLiveEntity for the caller's callback. Only
 * updateLiveWithOptions posts to the update path; every other request uses the begin path.
 */
package com.zaltatro.fanxing.modul.liverecord.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.EnterRoomInfo;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star's begin-live and update-live requests: the answer's data, read as CoreProtocol.readAnswer
 * does, is the room that the live runs in (BeginLiveEntity); a refusal goes to onFail with its code
 * and message.
 */
public class BeginLiveProtocol extends BaseRequestProtocol {
    /**
     * Matches LiveStatsReporter's tag, so requests and live stats can be filtered together in the
     * log.
     */
    private static final String TAG = "LiveStats";
    private static final String URL_BEGIN_LIVE = "/mps/mobileLive/beginLive";
    private static final String URL_UPDATE_LIVE = "/mps/mobileLive/updateLive";

    private final LiveRecordLogger logger;

    public BeginLiveProtocol(Context context, LiveRecordLogger logger) {
        super(context);
        this.logger = logger;
    }

    public void requestLiveByRoom(long roomId, int liveType, int midLevel, int lessMidLevel, int lastSingerId, int lastSongId,
                                  boolean isRoomLiveStop, String tag, ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        JSONObject params = baseParams(liveType, midLevel, lessMidLevel, isRoomLiveStop);
        // Unlike the option requests, this body carries no song, singer or location keys.
        put(params, "roomId", roomId);
        put(params, "lastSingerId", lastSingerId);
        put(params, "lastSongId", lastSongId);
        put(params, "tag", tag);
        send(URL_BEGIN_LIVE, params, callback);
    }

    /** live: the star's live as the prepare page set it (title, cover, the city it is in). */
    public void requestLiveWithLocation(EnterRoomInfo.MobileLiveRoomInfo live, int liveType, int midLevel, int lessMidLevel,
                                        int lastSingerId, int lastSongId, String songName, double longtitude, double latitude,
                                        boolean isRoomLiveStop, String tag, ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        JSONObject params = baseParams(liveType, midLevel, lessMidLevel, isRoomLiveStop);
        // A null title, cover path or location makes JSONObject.put remove that key rather than
        // send a null value.
        put(params, "title", live.title);
        put(params, "imgPath", live.imgPath);
        put(params, "location", live.location);
        put(params, "lastSingerId", lastSingerId);
        put(params, "lastSongId", lastSongId);
        put(params, "songName", songName);
        // A NaN or infinite coordinate makes JSONObject.put throw; put below swallows that, so the
        // key is simply missing from the body.
        put(params, "longitude", longtitude);
        put(params, "latitude", latitude);
        put(params, "tag", tag);
        send(URL_BEGIN_LIVE, params, callback);
    }

    public void requestLiveWithOptions(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                       String standbyParam, String singerName, double longtitude, double latitude,
                                       boolean isRoomLiveStop, int svrVer, int muSingType, boolean is3DAudio, String songId,
                                       ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        // Same body as updateLiveWithOptions; only the path differs.
        send(URL_BEGIN_LIVE, optionParams(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam, singerName,
                longtitude, latitude, isRoomLiveStop, svrVer, muSingType, is3DAudio, songId), callback);
    }

    public void updateLiveWithOptions(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                      String standbyParam, String singerName, double longtitude, double latitude,
                                      boolean isRoomLiveStop, int svrVer, int muSingType, boolean is3DAudio, String songId,
                                      ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        send(URL_UPDATE_LIVE, optionParams(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam, singerName,
                longtitude, latitude, isRoomLiveStop, svrVer, muSingType, is3DAudio, songId), callback);
    }

    public void requestLiveWithSettings(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                        String standbyParam, String singerName, double longtitude, double latitude,
                                        boolean isRoomLiveStop, int svrVer, int muSingType, String extraInfo,
                                        ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        // is3DAudio is fixed to false, sent as 0, and songId to null, which leaves the songId key
        // out; extraInfo is then added on top.
        JSONObject params = optionParams(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam, singerName,
                longtitude, latitude, isRoomLiveStop, svrVer, muSingType, false, null);
        put(params, "extraInfo", extraInfo);
        send(URL_BEGIN_LIVE, params, callback);
    }

    private JSONObject optionParams(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                    String standbyParam, String singerName, double longtitude, double latitude,
                                    boolean isRoomLiveStop, int svrVer, int muSingType, boolean is3DAudio, String songId) {
        // No key below shares a name with the base keys, so nothing from baseParams is
        // overwritten.
        JSONObject params = baseParams(liveType, midLevel, lessMidLevel, isRoomLiveStop);
        put(params, "roomId", roomId);
        put(params, "songName", songName);
        put(params, "standbyParam", standbyParam);
        put(params, "singerName", singerName);
        put(params, "longitude", longtitude);
        put(params, "latitude", latitude);
        put(params, "svrVer", svrVer);
        put(params, "muSingType", muSingType);
        // Booleans go as 1 or 0, as in baseParams, not as JSON true or false.
        put(params, "is3DAudio", is3DAudio ? 1 : 0);
        put(params, "songId", songId);
        return params;
    }

    private JSONObject baseParams(int liveType, int midLevel, int lessMidLevel, boolean isRoomLiveStop) {
        JSONObject params = new JSONObject();
        put(params, "liveType", liveType);
        put(params, "midLevel", midLevel);
        put(params, "lessMidLevel", lessMidLevel);
        // Example: liveType 1, midLevel 2, lessMidLevel 0 and a stopped room give liveType 1,
        // midLevel 2, lessMidLevel 0 and isRoomLiveStop 1.
        put(params, "isRoomLiveStop", isRoomLiveStop ? 1 : 0);
        return params;
    }

    private static void put(JSONObject params, String key, Object value) {
        try {
            // JSONObject.put throws only for a null key or a non-finite number; the exception is
            // dropped and the key left out, so building a body never fails.
            params.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private void send(String url, JSONObject params, final ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        // Logs the whole body, location included, before it is posted.
        logger.logWithTag(TAG, "request " + url + " " + params);
        requestPost(url, params, new ForwardCallback<String>(callback) {
            @Override
            public void onSuccess(String text) {
                // readAnswer sends a refusal to this forwarding callback's onFail. Accepted data
                // is mapped onto BeginLiveEntity by parseData before the caller's onSuccess
                // receives it.
                CoreProtocol.readAnswer(text, this::onFail,
                        data -> callback.onSuccess(CoreProtocol.parseData(data, BeginLiveEntity.class)));
            }
        });
    }
}
