/*
 * Builds query URLs and JSON bodies for a set of mic and stream-mixing endpoints, sends them
 * through the injected HttpRequestInterface, parses the JSON replies into MicConfigInfo,
 * PusherConfig and SubMicConfigInfo objects, and reports each outcome to an IMicResponse as an
 * error code plus a result object. The parsed results are kept in instance fields that later calls
 * read. requestMicChangeConfig needs micConfigInfo from an earlier mic request. The start and stop
 * mixing calls need both micConfigInfo and pusherConfig, from requestMixStreamConfig, and return
 * silently without them; the start call also uses the list from requestCrossPKMicConfig. Codes
 * passed to the callback are 0 on success, the server's code, -1 when a reply lacks a code, -2 for
 * parse failures, or the HTTP status from onFailure.
 */
package com.zaltatro.fanxing.mic.request;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.mic.HttpRequestInterface;
import com.zaltatro.fanxing.mic.MicSdkLog;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.SdkInitParam;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicConfigRequest
{
    /**
     * Test host; setTestMode points both the main host and the cross host at it.
     */
    private static final String testUrl = "https://test-api.example";
    private static final String urlSouth = "https://live-api.example";
    private static final String crossUrlSouth = "https://cross-api.example";

    /**
     * Static, so the choice made by setTestMode is shared by every instance and applies to
     * requests built after the call; a URL already built keeps the host it was built with.
     */
    private static String mUrl = urlSouth;
    private static String mCrossUrl = crossUrlSouth;

    /**
     * Switches both hosts together; passing false restores the defaults from the constants above,
     * so calling it with false is also how test mode is left.
     */
    public static void setTestMode(boolean enable)
    {
        if (enable)
        {
            mUrl = testUrl;
            mCrossUrl = testUrl;
        }
        else
        {
            mUrl = urlSouth;
            mCrossUrl = crossUrlSouth;
        }
    }

    /**
     * Result of requestMicConfig and requestMicChangeConfig, held in micConfigInfo. It is a
     * non-static inner class, so it can only be created through an instance of the enclosing
     * class, as the callbacks do.
     */
    public class MicConfigInfo
    {
        public int sid;
        public long roomId;
        /**
         * Filled as the decimal text of roomId, so roomId 123456 gives "123456"; this string is
         * what the mixing bodies send as channelId.
         */
        public String roomIdStr;
        public String userId;
        public String accessKey;
        public String appId;
        public int recheckSecond;
        public int mixMode;
        public String streamName;
        public String extraData;

        public int vBitrate;
        public int fps;
        public int width;
        public int height;

        public int aBitrate;
        public int sampleRate;
        public int channels;
        public int format;
        /**
         * The parsers here never set this, so the main input of the start-mix body carries this
         * default unless a caller changes the public field.
         */
        public int roomType = 2;
    }

    /**
     * One cross-room entry parsed by requestCrossPKMicConfig; the micRoomType parse falls back to
     * the default roomType of 1 below.
     */
    public static class SubMicConfigInfo
    {
        public int sid;
        public long roomId;
        public String roomIdStr;
        public String userId;
        public String accessKey;
        public String appId;
        public String anchorMicUserId;
        public String crossMixSign;
        public int roomType = 1;

        /**
         * Equality uses userId only, so two entries with the same userId but a different room or
         * signature count as the same, and two entries with a null userId are equal.
         * addSubMicConfigInfo relies on this to replace an entry rather than add a duplicate.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            SubMicConfigInfo that = (SubMicConfigInfo) obj;
            return userId != null ? userId.equals(that.userId) : that.userId == null;
        }

        /**
         * Kept consistent with equals: a null userId hashes to 0, matching the null-equals-null
         * case.
         */
        @Override
        public int hashCode()
        {
            return userId != null ? userId.hashCode() : 0;
        }
    }

    /**
     * Result of requestMixStreamConfig, held in pusherConfig; its width and height are the output
     * frame against which requestStartServerMixStream scales every input rectangle.
     */
    public class PusherConfig
    {
        public int codec;
        public String streamName;
        /**
         * Each URL array stays null when the reply has no such key, and is empty when the key
         * holds an empty array.
         */
        public String[] rtmp;
        public String[] p2p;
        public String[] httpflv;
        public String[] hls;
        public long expire;
        public int sid;
        public String extraData;

        public int vBitrate;
        public int fps;
        public int width;
        public int height;

        public int aBitrate;
        public int sampleRate;
        public int channels;
        public int format;

        /**
         * Stays null when the reply omits the key; with Android's org.json, putting a null value
         * removes the key, so outputBgImage is then absent from the start-mix body.
         */
        public String backgroundImage;
    }

    /**
     * Cross-room entries, set to null and rebuilt by each successful requestCrossPKMicConfig
     * reply, and iterated by requestStartServerMixStream to add extra inputs.
     */
    public List<SubMicConfigInfo> subMicConfigInfoList;
    private HttpRequestInterface mHttpRequest;
    /**
     * Last parsed mic config. Each success callback of requestMicConfig or requestMicChangeConfig
     * resets it to null before parsing, while their onFailure handlers leave the previous value in
     * place.
     */
    private MicConfigInfo micConfigInfo;
    /**
     * Last parsed output config, replaced only by the requestMixStreamConfig success callback;
     * both mixing calls return early while it is null.
     */
    private PusherConfig pusherConfig;

    public MicConfigRequest(HttpRequestInterface httpRequest)
    {
        mHttpRequest = httpRequest;
    }

    /**
     * Returns false without any request when param or response is null. True means the GET was
     * handed to mHttpRequest, and the outcome arrives later through response. The old-version
     * branch uses a different path and identifies the user by roomId and participantId; the new
     * one uses channelId.
     */
    public boolean requestMicConfig(final SdkInitParam param, final IMicResponse response)
    {
        if (param == null || response == null)
        {
            return false;
        }

        String streamUrl = mUrl + "/video/push/api/join/channel/v1?";
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("videoAppId").append("=").append(param.videoAppId);
        urlBuilder.append("&").append("accessToken").append("=").append(param.accessToken);
        urlBuilder.append("&").append("et").append("=").append(param.et);
        urlBuilder.append("&").append("micType").append("=").append(param.micType);
        urlBuilder.append("&").append("role").append("=").append(param.role);

        //旧版
        if (param.useOldVersion)
        {
            // Replaces the path chosen above; the shared query fields already in the builder are
            // sent on this path too.
            streamUrl = mUrl + "/video/push/api/dispatch/mic/v1?";
            urlBuilder.append("&").append("roomId").append("=").append(param.roomId);
            urlBuilder.append("&").append("participantId").append("=").append(param.participantId);
        }
        //新版
        else
        {
            urlBuilder.append("&").append("channelId").append("=").append(param.channelId);
        }

        // appendBaseParams prefixes every field with '&', so it must come after at least one field
        // is already in the builder.
        appendBaseParams(param, urlBuilder);
        streamUrl += urlBuilder.toString();
        mHttpRequest.get(streamUrl, new HttpRequestInterface.HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, byte[] data)
            {
                // Starts at -2, so any path that never reads a server code reports -2.
                int errcode = -2;
                // Cleared before parsing, so a reply with a non-zero code or no data leaves the
                // field null instead of keeping the previous config.
                micConfigInfo = null;
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String str = new String(data);
                try
                {
                    JSONObject jasonObject = new JSONObject(str);
                    // A reply without a code gives -1, which skips the data block and is passed on
                    // as-is; for example {"code":5} reports 5 with a null config.
                    errcode = jasonObject.optInt("code", -1);
                    if (errcode == 0 && jasonObject.has("data"))
                    {
                        // Assigned before its fields are read, so if a later getter throws, the
                        // catch below must reset it to null to keep a half-filled object from
                        // being reported or kept.
                        micConfigInfo = new MicConfigInfo();
                        JSONObject dataInfo = jasonObject.getJSONObject("data");
                        micConfigInfo.accessKey = dataInfo.getString("accessKey");
                        micConfigInfo.appId = dataInfo.getString("appId");
                        // Every other key here is read with a JSONObject getter that throws when
                        // the key is missing, which ends the parse with code -2.
                        micConfigInfo.roomId = JsonParser.getLong(dataInfo, "channelId");
                        micConfigInfo.roomIdStr = String.valueOf(micConfigInfo.roomId);
                        micConfigInfo.mixMode = dataInfo.getInt("mixMode");
                        micConfigInfo.recheckSecond = dataInfo.getInt("recheckSecond");
                        micConfigInfo.sid = dataInfo.getInt("sid");
                        micConfigInfo.streamName = dataInfo.getString("streamName");
                        micConfigInfo.userId = dataInfo.getString("userId");
                        micConfigInfo.extraData = dataInfo.getString("extraData");

                        // getJSONObject throws JSONException when the key is absent, so a reply
                        // lacking videoConfig or audioConfig fails the whole parse with -2.
                        JSONObject jsVideoConfig = dataInfo.getJSONObject("videoConfig");
                        if (jsVideoConfig != null)
                        {
                            micConfigInfo.vBitrate = jsVideoConfig.getInt("bitrate");
                            micConfigInfo.fps = jsVideoConfig.getInt("fps");
                            micConfigInfo.width = jsVideoConfig.getInt("width");
                            micConfigInfo.height = jsVideoConfig.getInt("height");
                        }
                        JSONObject jsAudioConfig = dataInfo.getJSONObject("audioConfig");
                        if (jsAudioConfig != null)
                        {
                            micConfigInfo.aBitrate = jsAudioConfig.getInt("bitrate");
                            micConfigInfo.sampleRate = jsAudioConfig.getInt("sampleRate");
                            micConfigInfo.channels = jsAudioConfig.getInt("channels");
                            micConfigInfo.format = jsAudioConfig.getInt("format");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    errcode = -2;
                    micConfigInfo = null;
                }
                // Reports 0 with the new config, or the code with null.
                response.onResponse(errcode, micConfigInfo);
            }

            @Override
            public void onFailure(int statusCode, byte[] headers, Throwable throwable)
            {
                // Only the status code reaches the callback, in place of a server code; the
                // headers and throwable are dropped.
                MicSdkLog.e("FxPlayer/LiveMic", "requestMicConfig error:" + statusCode);
                response.onResponse(statusCode, null);
            }
        });

        return true;
    }

    /**
     * Same contract as requestMicConfig, but it fills pusherConfig, which the mixing calls need.
     * Both versions use the same path and differ only in sending participantId or channelId.
     */
    public boolean requestMixStreamConfig(final SdkInitParam param, final IMicResponse response)
    {
        if (param == null || response == null)
        {
            return false;
        }

        String streamUrl = mUrl + "/video/push/api/dispatch/mic/stream/v1?";
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("videoAppId").append("=").append(param.videoAppId);
        urlBuilder.append("&").append("accessToken").append("=").append(param.accessToken);
        urlBuilder.append("&").append("et").append("=").append(param.et);

        //旧版
        if (param.useOldVersion)
        {
            urlBuilder.append("&").append("participantId").append("=").append(param.participantId);
        }
        //新版
        else
        {
            urlBuilder.append("&").append("channelId").append("=").append(param.channelId);
        }

        // Encoder and layout values from param; the reply's output stream and encode settings are
        // what the start-mix body later sends as its output.
        urlBuilder.append("&").append("micType").append("=").append(param.micType);
        urlBuilder.append("&").append("codec").append("=").append(param.codec);
        urlBuilder.append("&").append("layout").append("=").append(param.layout);
        urlBuilder.append("&").append("width").append("=").append(param.width);
        urlBuilder.append("&").append("height").append("=").append(param.height);
        urlBuilder.append("&").append("role").append("=").append(param.role);
        urlBuilder.append("&").append("ua").append("=").append(param.ua);

        appendBaseParams(param, urlBuilder);

        streamUrl += urlBuilder.toString();
        mHttpRequest.get(streamUrl, new HttpRequestInterface.HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, byte[] data)
            {
                int errcode = -2;
                // Cleared first, as with micConfigInfo, so a rejected or unparsable reply leaves
                // pusherConfig null and both mixing calls then return early.
                pusherConfig = null;
                String str = new String(data);
                try
                {
                    JSONObject jasonObject = new JSONObject(str);
                    errcode = jasonObject.optInt("code", -1);
                    if (errcode == 0 && jasonObject.has("data"))
                    {
                        pusherConfig = new PusherConfig();
                        JSONObject dataInfo = jasonObject.getJSONObject("data");

                        pusherConfig.codec = dataInfo.getInt("codec");
                        pusherConfig.streamName = dataInfo.getString("streamName");
                        // Each address list is optional. The array is sized from the JSON array
                        // and filled in order, so a two-item rtmp array gives rtmp[0] and rtmp[1].
                        if (dataInfo.has("rtmp"))
                        {
                            JSONArray jsInfo2 = dataInfo.getJSONArray("rtmp");
                            pusherConfig.rtmp = new String[jsInfo2.length()];
                            for (int i=0; i<jsInfo2.length(); i++)
                            {
                                pusherConfig.rtmp[i] = jsInfo2.getString(i);
                            }
                        }

                        if (dataInfo.has("p2p"))
                        {
                            JSONArray jsInfo2 = dataInfo.getJSONArray("p2p");
                            pusherConfig.p2p = new String[jsInfo2.length()];
                            for (int i=0; i<jsInfo2.length(); i++)
                            {
                                pusherConfig.p2p[i] = jsInfo2.getString(i);
                            }
                        }

                        if (dataInfo.has("httpflv"))
                        {
                            JSONArray jsInfo2 = dataInfo.getJSONArray("httpflv");
                            pusherConfig.httpflv = new String[jsInfo2.length()];
                            for (int i=0; i<jsInfo2.length(); i++)
                            {
                                pusherConfig.httpflv[i] = jsInfo2.getString(i);
                            }
                        }

                        if (dataInfo.has("hls"))
                        {
                            JSONArray jsInfo2 = dataInfo.getJSONArray("hls");
                            pusherConfig.hls = new String[jsInfo2.length()];
                            for (int i=0; i<jsInfo2.length(); i++)
                            {
                                pusherConfig.hls[i] = jsInfo2.getString(i);
                            }
                        }

                        // Read with getLong, so a value wider than an int is kept whole.
                        pusherConfig.expire = dataInfo.getLong("expire");
                        pusherConfig.sid = dataInfo.getInt("sid");
                        pusherConfig.extraData = dataInfo.getString("extraData");

                        JSONObject jsVideoConfig = dataInfo.getJSONObject("videoConfig");
                        if (jsVideoConfig != null)
                        {
                            pusherConfig.vBitrate = jsVideoConfig.getInt("bitrate");
                            pusherConfig.fps = jsVideoConfig.getInt("fps");
                            pusherConfig.width = jsVideoConfig.getInt("width");
                            pusherConfig.height = jsVideoConfig.getInt("height");
                        }
                        JSONObject jsAudioConfig = dataInfo.getJSONObject("audioConfig");
                        if (jsAudioConfig != null)
                        {
                            pusherConfig.aBitrate = jsAudioConfig.getInt("bitrate");
                            pusherConfig.sampleRate = jsAudioConfig.getInt("sampleRate");
                            pusherConfig.channels = jsAudioConfig.getInt("channels");
                            pusherConfig.format = jsAudioConfig.getInt("format");
                        }
                        // Optional, unlike videoConfig and audioConfig, whose absence fails the
                        // parse.
                        if (dataInfo.has("backgroundImage"))
                        {
                            pusherConfig.backgroundImage = dataInfo.getString("backgroundImage");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    errcode = -2;
                    pusherConfig = null;
                }
                // Reports 0 with the new output config, or the code with null.
                response.onResponse(errcode, pusherConfig);
            }

            @Override
            public void onFailure(int statusCode, byte[] headers, Throwable throwable)
            {
                MicSdkLog.e("FxPlayer/LiveMic", "requestMixStreamConfig error:" + statusCode);
                response.onResponse(statusCode, null);
            }
        });

        return true;
    }


    /**
     * Unlike the other GET requests, this returns nothing and reports bad input through the
     * callback: a null param, or one without crossPK set, yields -2 with null. A null response is
     * accepted and simply not called. The host is mCrossUrl rather than mUrl.
     */
    public void requestCrossPKMicConfig(final SdkInitParam param, final IMicResponse response)
    {
        FaLogger.debug("MIcRequest", "MicConfigRequest requestCrossPKMicConfig");
        if (param == null || !param.crossPK)
        {
            if (response != null)
            {
                response.onResponse(-2, null);
            }

            return;
        }

        String streamUrl = mCrossUrl + "/platform_cross_pk_base/api/app/mic/info?";
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("&").append("micType").append("=").append(param.micType);
        urlBuilder.append("&").append("pkId").append("=").append(param.pkId);
        urlBuilder.append("&").append("token").append("=").append(param.token);
        appendBaseParams(param, urlBuilder);

        streamUrl += urlBuilder.toString();
        mHttpRequest.get(streamUrl, new HttpRequestInterface.HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, byte[] data)
            {
                FaLogger.debug("MIcRequest", "MicConfigRequest requestCrossPKMicConfig onSuccess");
                int errcode = -2;
                // Dropped before parsing, so each reply rebuilds the list from scratch and
                // duplicates are merged only within this one reply.
                subMicConfigInfoList = null;
                String str = new String(data);
                try
                {
                    JSONObject jasonObject = new JSONObject(str);
                    errcode = jasonObject.optInt("code", -1);
                    if (errcode == 0 && jasonObject.has("data"))
                    {
                        // Here data is an array, with one object per cross-room entry.
                        JSONArray dataInfoArr = jasonObject.getJSONArray("data");
                        for (int j = 0; j < dataInfoArr.length(); j++)
                        {
                            // An element that is not an object throws ClassCastException, which
                            // the outer catch of Exception also turns into -2.
                            JSONObject dataInfo = (JSONObject) dataInfoArr.get(j);
                            SubMicConfigInfo subMicConfigInfo = new SubMicConfigInfo();

                            subMicConfigInfo.sid = dataInfo.getInt("sid");
                            subMicConfigInfo.roomId = JsonParser.getLong(dataInfo, "micRoomId");
                            subMicConfigInfo.roomIdStr = dataInfo.getString("micRoomIdStr");
                            subMicConfigInfo.userId = dataInfo.getString("micUserId");
                            subMicConfigInfo.accessKey = dataInfo.getString("accessKey");
                            subMicConfigInfo.appId = dataInfo.getString("appId");
                            subMicConfigInfo.anchorMicUserId = dataInfo.getString("anchorMicUserId");
                            subMicConfigInfo.crossMixSign = dataInfo.getString("crossMixSign");

                            // micRoomType arrives as a string. If it does not parse as an integer,
                            // Integer.valueOf throws and roomType keeps its default of 1; "3"
                            // gives 3, "x" gives 1.
                            String roomTypeStr = dataInfo.getString("micRoomType");
                            try
                            {
                                subMicConfigInfo.roomType = Integer.valueOf(roomTypeStr);
                            }
                            catch (Exception e)
                            {
                                //取不到取默认值
                            }

                            // Added through the merge helper, so a later element with the same
                            // userId replaces an earlier one.
                            addSubMicConfigInfo(subMicConfigInfo);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Entries added before the failing element stay in the list, so the callback
                    // can receive -2 together with a partial list.
                    e.printStackTrace();
                    errcode = -2;
                }

                //request成功，但解析不到东西
                if (subMicConfigInfoList == null || subMicConfigInfoList.isEmpty())
                {
                    // An empty or absent data array reports -2 even when the server code was 0. A
                    // non-zero server code also ends here, because the list stays null, so this
                    // path only ever reports 0 or -2.
                    errcode = -2;
                }

                if (response != null)
                {
                    response.onResponse(errcode, subMicConfigInfoList);
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] headers, Throwable throwable)
            {
                FaLogger.debug("MIcRequest", "MicConfigRequest requestCrossPKMicConfig onFailure");
                MicSdkLog.e("FxPlayer/LiveMic", "requestCrossPKMicConfig error:" + statusCode);
                // Unlike the other failure handlers, this one also clears the shared list, so the
                // next start-mix body has no cross-room inputs.
                subMicConfigInfoList = null;
                if (response != null)
                {
                   response.onResponse(statusCode, null);
                }
            }
        });
    }

    /**
     * Merges by SubMicConfigInfo.equals, that is by userId: a match is removed and the new entry
     * appended, so it moves to the end. With [A(u1), B(u2)], adding C(u1) gives [B, C]. Null
     * entries are ignored. CopyOnWriteArrayList lets the loop in requestStartServerMixStream
     * iterate a snapshot without ConcurrentModificationException while the list changes.
     */
    private void addSubMicConfigInfo(SubMicConfigInfo subMicConfigInfo)
    {
        if (subMicConfigInfo == null) return;
        if (subMicConfigInfoList == null)
        {
            subMicConfigInfoList = new CopyOnWriteArrayList<>();
        }
        int index = subMicConfigInfoList.indexOf(subMicConfigInfo);
        if (index >= 0)
        {
            subMicConfigInfoList.remove(index);
        }
        subMicConfigInfoList.add(subMicConfigInfo);
    }

    /**
     * Needs micConfigInfo from an earlier successful mic request, whose sid is sent as curSid, and
     * returns false without it. sdkDisabled is sent as 1 or 0. The new version also sends role,
     * while the old version switches path and sends roomId and participantId.
     */
    public boolean requestMicChangeConfig(final SdkInitParam param, final boolean sdkDisabled, final IMicResponse response)
    {
        if (param == null || response == null || micConfigInfo == null)
        {
            return false;
        }

        String streamUrl = mUrl + "/video/push/api/channel/mic/platform/switch/v1?";
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("videoAppId").append("=").append(param.videoAppId);
        urlBuilder.append("&").append("accessToken").append("=").append(param.accessToken);
        urlBuilder.append("&").append("et").append("=").append(param.et);
        urlBuilder.append("&").append("micType").append("=").append(param.micType);
        urlBuilder.append("&").append("curSid").append("=").append(micConfigInfo.sid);
        urlBuilder.append("&").append("sdkDisabled").append("=").append(sdkDisabled ? 1 : 0);

        //旧版
        if (param.useOldVersion)
        {
            streamUrl = mUrl + "/video/push/api/dispatch/mic/switch/v1?";
            urlBuilder.append("&").append("roomId").append("=").append(param.roomId);
            urlBuilder.append("&").append("participantId").append("=").append(param.participantId);
        }
        //新版
        else
        {
            urlBuilder.append("&").append("channelId").append("=").append(param.channelId);
            urlBuilder.append("&").append("role").append("=").append(param.role);
        }

        appendBaseParams(param, urlBuilder);

        streamUrl += urlBuilder.toString();
        mHttpRequest.get(streamUrl, new HttpRequestInterface.HttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, byte[] data)
            {
                int errcode = -2;
                // Cleared before parsing, so a rejected or unparsable switch reply drops the
                // config obtained earlier. Later switch and mixing calls then return early until a
                // new config arrives.
                micConfigInfo = null;
                String str = new String(data);
                try
                {
                    JSONObject jasonObject = new JSONObject(str);
                    errcode = jasonObject.optInt("code", -1);
                    if (errcode == 0 && jasonObject.has("data"))
                    {
                        // Parses the same keys as requestMicConfig; a failure midway is undone by
                        // the catch below.
                        micConfigInfo = new MicConfigInfo();
                        JSONObject dataInfo = jasonObject.getJSONObject("data");
                        micConfigInfo.sid = dataInfo.getInt("sid");
                        micConfigInfo.roomId = JsonParser.getLong(dataInfo, "channelId");
                        micConfigInfo.roomIdStr = String.valueOf(micConfigInfo.roomId);
                        micConfigInfo.userId = dataInfo.getString("userId");
                        micConfigInfo.accessKey = dataInfo.getString("accessKey");
                        micConfigInfo.appId = dataInfo.getString("appId");
                        micConfigInfo.recheckSecond = dataInfo.getInt("recheckSecond");
                        micConfigInfo.mixMode = dataInfo.getInt("mixMode");
                        micConfigInfo.streamName = dataInfo.getString("streamName");
                        micConfigInfo.extraData = dataInfo.getString("extraData");

                        JSONObject jsVideoConfig = dataInfo.getJSONObject("videoConfig");
                        if (jsVideoConfig != null)
                        {
                            micConfigInfo.vBitrate = jsVideoConfig.getInt("bitrate");
                            micConfigInfo.fps = jsVideoConfig.getInt("fps");
                            micConfigInfo.width = jsVideoConfig.getInt("width");
                            micConfigInfo.height = jsVideoConfig.getInt("height");
                        }
                        JSONObject jsAudioConfig = dataInfo.getJSONObject("audioConfig");
                        if (jsAudioConfig != null)
                        {
                            micConfigInfo.aBitrate = jsAudioConfig.getInt("bitrate");
                            micConfigInfo.sampleRate = jsAudioConfig.getInt("sampleRate");
                            micConfigInfo.channels = jsAudioConfig.getInt("channels");
                            micConfigInfo.format = jsAudioConfig.getInt("format");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    errcode = -2;
                    micConfigInfo = null;
                }
                // Reports 0 with the switched config, or the code with null.
                response.onResponse(errcode, micConfigInfo);
            }

            @Override
            public void onFailure(int statusCode, byte[] headers, Throwable throwable)
            {
                MicSdkLog.e("FxPlayer/LiveMic", "requestMicChangeConfig error:" + statusCode);
                response.onResponse(statusCode, null);
            }
        });

        return true;
    }

    /*
    # 启动服务器合流
    streamUrl + /video/push/api/stream/mix/start/mo
    http post

    # 停止服务器合流
    streamUrl +  /video/push/api/stream/mix/stop/mo
    http post
    */
    public void requestStartServerMixStream(final SdkInitParam param, Map<String, MixUserInfo> mixUserInfoMap, final IMicResponse response)
    {
        // Starts server-side mixing. The fields are copied into locals so the body is built from
        // one consistent pair even if a callback replaces the fields meanwhile. If param,
        // response, micConfigInfo or pusherConfig is missing, it returns without a request and
        // without calling response.
        final MicConfigInfo micConfigInfo = this.micConfigInfo;
        final PusherConfig pusherConfig = this.pusherConfig;
        if (param == null || response == null || micConfigInfo == null || pusherConfig == null)
        {
            return;
        }

        String streamUrl = mUrl + "/video/push/api/stream/mix/start/mo";

        JSONObject jsonObject = new JSONObject();
        // Any exception while building, such as one from a null mixUserInfoMap, is caught below,
        // and the body is still posted with the fields put so far.
        try
        {
            jsonObject.put("videoAppId", param.videoAppId);
            jsonObject.put("std_plat", param.std_plat);
            jsonObject.put("std_kid", param.std_kid);
            jsonObject.put("version", param.version);
            jsonObject.put("accessToken", param.accessToken);
            jsonObject.put("et", param.et);
            jsonObject.put("micType", param.micType);
            jsonObject.put("taskId", param.getTaskId());
            // elapsedRealtime counts milliseconds since boot and does not go backwards, so later
            // calls within one boot carry larger taskSeq values.
            jsonObject.put("taskSeq", SystemClock.elapsedRealtime());

            jsonObject.put("micSid", micConfigInfo.sid);
            jsonObject.put("sdkAppId", micConfigInfo.appId);
            jsonObject.put("channelId", micConfigInfo.roomIdStr);
            jsonObject.put("micUserId", micConfigInfo.userId);

            jsonObject.put("outputSid", pusherConfig.sid);
            jsonObject.put("outputStreamName", pusherConfig.streamName);
            jsonObject.put("outputBgImage", pusherConfig.backgroundImage);
            //out put 参数
            JSONObject outputInfo = new JSONObject();
            // Attached before it is filled; put stores the object itself, so the fields added next
            // still appear in the posted body.
            jsonObject.put("outputEncodeParam", outputInfo);
            outputInfo.put("width", pusherConfig.width);
            outputInfo.put("height", pusherConfig.height);
            outputInfo.put("videoBitrate", pusherConfig.vBitrate);
            outputInfo.put("fps", pusherConfig.fps);
            outputInfo.put("audioBitrate", pusherConfig.aBitrate);
            outputInfo.put("audioSampleRate", pusherConfig.sampleRate);
            outputInfo.put("audioChannels", pusherConfig.channels);
            outputInfo.put("audioFormat", pusherConfig.format);

            //input列表（可能有主连&跨房连麦
            JSONArray inputInfoList = new JSONArray();
            // Attached empty and filled below in the same way; it may stay empty if no user has a
            // layout entry.
            jsonObject.put("inputStreamList", inputInfoList);

            //主连麦
            MixUserInfo mainMixUserInfo = mixUserInfoMap.get(micConfigInfo.userId);
            // The main input is included only when mixUserInfoMap has an entry under
            // micConfigInfo.userId; otherwise the list holds only cross-room inputs or nothing.
            if (mainMixUserInfo != null)
            {
                JSONObject inputInfo = new JSONObject();
                inputInfoList.put(inputInfo);
                inputInfo.put("micSid", micConfigInfo.sid);
                inputInfo.put("sdkAppId", micConfigInfo.appId);
                inputInfo.put("channelId", micConfigInfo.roomIdStr);
                inputInfo.put("micUserId", micConfigInfo.userId);
                inputInfo.put("roomType", micConfigInfo.roomType);

                // Layout values act as fractions of the output frame. With width 720, height 1280,
                // left 0.5, top 0, right 1.0 and bottom 0.5, the input sits at x 360, y 0 and
                // measures 360 by 640.
                inputInfo.put("locationX", pusherConfig.width * mainMixUserInfo.left);
                inputInfo.put("locationY", pusherConfig.height * mainMixUserInfo.top);
                inputInfo.put("width", pusherConfig.width * (mainMixUserInfo.right - mainMixUserInfo.left));
                inputInfo.put("height", pusherConfig.height * (mainMixUserInfo.bottom - mainMixUserInfo.top));
                inputInfo.put("volume", mainMixUserInfo.volume);
            }

            //跨房连麦
            if (subMicConfigInfoList != null && !subMicConfigInfoList.isEmpty())
            {
                // Each cross-room entry is looked up by its anchorMicUserId rather than its
                // userId, and that id is also what is sent as micUserId, together with the entry's
                // crossMixSign.
                for (SubMicConfigInfo subMicConfigInfo : subMicConfigInfoList)
                {
                    if (subMicConfigInfo == null) continue;
                    MixUserInfo subMixUserInfo = mixUserInfoMap.get(subMicConfigInfo.anchorMicUserId);
                    //不合流的就不算
                    if (subMixUserInfo == null) continue;

                    JSONObject inputInfo = new JSONObject();
                    inputInfoList.put(inputInfo);
                    inputInfo.put("micSid", subMicConfigInfo.sid);
                    inputInfo.put("sdkAppId", subMicConfigInfo.appId);
                    inputInfo.put("channelId", subMicConfigInfo.roomIdStr);
                    inputInfo.put("micUserId", subMicConfigInfo.anchorMicUserId);
                    inputInfo.put("crossAppMixSig", subMicConfigInfo.crossMixSign);
                    inputInfo.put("roomType", subMicConfigInfo.roomType);

                    // Scaled the same way as the main input, against the output frame from
                    // pusherConfig.
                    inputInfo.put("locationX", pusherConfig.width * subMixUserInfo.left);
                    inputInfo.put("locationY", pusherConfig.height * subMixUserInfo.top);
                    inputInfo.put("width", pusherConfig.width * (subMixUserInfo.right - subMixUserInfo.left));
                    inputInfo.put("height", pusherConfig.height * (subMixUserInfo.bottom - subMixUserInfo.top));
                    inputInfo.put("volume", subMixUserInfo.volume);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Posted even when building stopped part way, with whatever the body holds.
        mHttpRequest.post(streamUrl, jsonObject, new HttpRequestInterface.HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, byte[] data)
            {
                int errcode = -2;
                String str = new String(data);
                try
                {
                    JSONObject jasonObject = new JSONObject(str);
                    errcode = jasonObject.optInt("code", -1);
                    if (errcode == 0)
                    {
                        // Reports the current field rather than the local snapshot, so a config
                        // replaced during the request is what the caller receives.
                        response.onResponse(0, MicConfigRequest.this.micConfigInfo);
                        return;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    errcode = -2;
                }
                // Non-zero server codes and parse failures both report null.
                response.onResponse(errcode, null);
            }

            @Override
            public void onFailure(int statusCode, byte[] headers, Throwable throwable)
            {
                MicSdkLog.e("FxPlayer/LiveMic", "requestStartMixStream error:" + statusCode);
                response.onResponse(statusCode, null);
            }
        });
    }

    /**
     * Stops server-side mixing with the same guards and common fields as the start call, naming
     * the task by taskId and the output by outputStreamName. If a guard fails, it returns without
     * calling response.
     */
    public void requestEndMixStream(final SdkInitParam param, final IMicResponse response)
    {
        final MicConfigInfo micConfigInfo = this.micConfigInfo;
        final PusherConfig pusherConfig = this.pusherConfig;
        if (param == null || response == null || micConfigInfo == null || pusherConfig == null)
        {
            return;
        }

        String streamUrl = mUrl + "/video/push/api/stream/mix/stop/mo";

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("videoAppId", param.videoAppId);
            jsonObject.put("std_plat", param.std_plat);
            jsonObject.put("std_kid", param.std_kid);
            jsonObject.put("version", param.version);
            jsonObject.put("accessToken", param.accessToken);
            jsonObject.put("et", param.et);
            jsonObject.put("micType", param.micType);
            jsonObject.put("taskId", param.getTaskId());
            jsonObject.put("taskSeq", SystemClock.elapsedRealtime());

            jsonObject.put("micSid", micConfigInfo.sid);
            jsonObject.put("sdkAppId", micConfigInfo.appId);
            jsonObject.put("channelId", micConfigInfo.roomIdStr);
            jsonObject.put("micUserId", micConfigInfo.userId);

            jsonObject.put("outputStreamName", pusherConfig.streamName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mHttpRequest.post(streamUrl, jsonObject, new HttpRequestInterface.HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, byte[] data)
            {
                int errcode = -2;
                String str = new String(data);
                try
                {
                    JSONObject jasonObject = new JSONObject(str);
                    errcode = jasonObject.optInt("code", -1);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    errcode = -2;
                }
                // Passes the current micConfigInfo whatever the code, so callers must check
                // errcode rather than whether the object is null.
                response.onResponse(errcode, MicConfigRequest.this.micConfigInfo);
            }

            @Override
            public void onFailure(int statusCode, byte[] headers, Throwable throwable)
            {
                MicSdkLog.e("FxPlayer/LiveMic", "requestStartMixStream error:" + statusCode);
                response.onResponse(statusCode, null);
            }
        });
    }

    /**
     * Appends the device and app fields shared by every GET request; each starts with '&', so the
     * builder must already hold at least one field.
     */
    private void appendBaseParams(SdkInitParam param, StringBuilder urlBuilder)
    {
        urlBuilder.append("&").append("std_plat").append("=").append(param.std_plat);
        urlBuilder.append("&").append("std_imei").append("=").append(param.std_imei);
        urlBuilder.append("&").append("std_kid").append("=").append(param.std_kid);
        urlBuilder.append("&").append("std_rid").append("=").append(param.std_rid);
        urlBuilder.append("&").append("android_id").append("=").append(param.android_id);
        urlBuilder.append("&").append("channel").append("=").append(param.channel);
        urlBuilder.append("&").append("version").append("=").append(param.version);
        urlBuilder.append("&").append("appid").append("=").append(param.appid);
    }
}
