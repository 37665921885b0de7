/*
 * Sends a JSON heartbeat for the mic session every 2 seconds while reporting is on, through a
 * process-wide singleton. startReport reads the token from the config, stores the report
 * parameters and schedules run on the handler; run sends one heartbeat and re-posts itself while
 * mReporting is true. setPkState, setStreamState and updateSessionId fill the fields that
 * HttpHearbeatEvent reads under the instance lock to build the body. A heartbeat goes out only
 * when a session id, config, report parameters and an HttpRequestInterface are all set. stopReport
 * cancels the timer and clears the session and token state.
 */
package com.zaltatro.fanxing.mic;

import android.os.Handler;

import com.zaltatro.fanxing.msgcenter.MsgSender;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHeartbeat implements Runnable {
    private static String mUrl = "https://service4.example";
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpHeartbeat sInstance = null;
    private String accessToken;
    private int businessId;
    private long expireTime;
    private LiveReportParam mLiveReportParam;
    private volatile HttpRequestInterface mHttpRequest = null;
    private volatile String mSessionId = null;
    private String mConfig = null;
    private boolean mPkState = false;
    private String mPkStateParam = null;
    private boolean mStreamState = false;
    private String streamName = null;
    private int sid = 0;
    private boolean mReporting = false;
    /**
     * Handler() binds to the looper of the thread that creates the singleton, so heartbeats run on
     * that thread.
     */
    private final Handler handler = new Handler();

    public static HttpHeartbeat getInstance() {
        if (sInstance == null) {
            // The lock taken here is LiveMicController.class, not the instance that the other
            // methods synchronize on.
            synchronized (LiveMicController.class) {
                if (sInstance == null) {
                    sInstance = new HttpHeartbeat();
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears session, config, parameters, PK and stream flags, and the token. It keeps sid,
     * streamName, businessId and the request interface.
     */
    private void resetState() {
        this.mSessionId = null;
        this.mConfig = null;
        this.mLiveReportParam = null;
        this.mPkState = false;
        this.mPkStateParam = null;
        this.mStreamState = false;
        this.accessToken = null;
        this.expireTime = 0L;
    }

    public void setHttpRequest(HttpRequestInterface httpRequest) {
        synchronized (this) {
            this.mHttpRequest = httpRequest;
        }
    }

    /**
     * If the config is not valid JSON, accessToken and expireTime keep their earlier values. The
     * first heartbeat is sent 2 s later.
     */
    public void startReport(String config, LiveReportParam liveReportParam) {
        synchronized (this) {
            this.mConfig = config;
            try {
                JSONObject jSONObject = new JSONObject(config);
                // A valid config always yields a non-null token, with "" as the default, so the
                // body then carries accessToken and expireTime.
                this.accessToken = jSONObject.optString("accessToken", "");
                this.expireTime = jSONObject.optLong("expireTime", 0L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.mLiveReportParam = liveReportParam;
            this.mReporting = true;
            this.handler.postDelayed(this, 2000L);
        }
    }

    /**
     * param is a JSON string; it is sent as micInfo with its kugouId removed.
     */
    public void setPkState(boolean pkState, String param) {
        synchronized (this) {
            this.mPkState = pkState;
            this.mPkStateParam = param;
        }
    }

    public void setStreamState(boolean streamState, String param) {
        synchronized (this) {
            this.mStreamState = streamState;
            if (param != null) {
                try {
                    JSONObject jSONObject = new JSONObject(param);
                    int newSid = jSONObject.optInt("sid", 0);
                    // A missing heartbeatConfig throws before any field is set, so sid, streamName
                    // and businessId keep their earlier values together.
                    String newStreamName = jSONObject.getJSONObject("heartbeatConfig").optString("streamName", "");
                    this.sid = newSid;
                    this.streamName = newStreamName;
                    this.businessId = jSONObject.optInt("businessId", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null param clears the stream identity, while mStreamState still takes the
                // passed value.
                this.businessId = 0;
                this.streamName = null;
                this.sid = 0;
            }
        }
    }

    public void stopReport(boolean reset) {
        synchronized (this) {
            this.mReporting = false;
            // Removing the post and clearing mReporting under the lock means a run that is already
            // sending will not re-post.
            this.handler.removeCallbacks(this);
            resetState();
        }
    }

    public void updateSessionId(String sessionId) {
        synchronized (this) {
            this.mSessionId = sessionId;
        }
    }

    @Override
    public void run() {
        // The send happens before the re-post check, so a stopReport during the send still ends
        // the chain.
        HttpHearbeatEvent();
        synchronized (this) {
            if (this.mReporting) {
                this.handler.postDelayed(this, 2000L);
            }
        }
    }

    private void HttpHearbeatEvent() {
        String str = mUrl + "/video/stream/api/app/hybrid/heartbeat";
        JSONObject jSONObject = new JSONObject();
        synchronized (this) {
            // If any of the three is missing, nothing is sent, but run keeps re-posting while
            // reporting.
            if (this.mSessionId != null && this.mConfig != null && this.mLiveReportParam != null) {
                try {
                    jSONObject.put("sessionId", this.mSessionId);
                    jSONObject.put("videoAppId", this.mLiveReportParam.videoAppid);
                    jSONObject.put("kugouId", this.mLiveReportParam.kugouID);
                    jSONObject.put("pid", this.mLiveReportParam.pid);
                    jSONObject.put("ver", this.mLiveReportParam.appVersion);
                    // Bit 1 marks PK and bit 2 marks streaming: both on gives flag 3.
                    int flag = 0;
                    if (this.mPkState) {
                        flag = 0 | 1;
                    }
                    if (this.mStreamState) {
                        flag |= 2;
                    }
                    jSONObject.put("flag", flag);
                    jSONObject.put("order", MsgSender.getMobileUptime() / 100L);
                    if (this.accessToken != null) {
                        jSONObject.put("accessToken", this.accessToken);
                        jSONObject.put("expireTime", this.expireTime);
                    }
                    // liveInfo uses the values last set by setStreamState.
                    if (this.mStreamState) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("business", this.businessId);
                        jSONObject2.put("streamName", this.streamName);
                        jSONObject2.put("sid", this.sid);
                        jSONObject.put("liveInfo", jSONObject2);
                    }
                    if (this.mPkState && this.mPkStateParam != null) {
                        JSONObject jSONObject3 = new JSONObject(this.mPkStateParam);
                        jSONObject3.remove("kugouId");
                        jSONObject.put("micInfo", jSONObject3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (this.mHttpRequest != null) {
                    this.mHttpRequest.post(str, jSONObject, new HttpRequestInterface.HttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, byte[] response) {
                            String responeStr = new String(response);
                            try {
                                // Only a reply with code 0 is logged; other codes and bodies that
                                // are not JSON just end here.
                                if (new JSONObject(responeStr).optInt("code", -1) == 0) {
                                    MicSdkLog.i("FxPlayer/LiveMic", "httpHeartbeat success!");
                                }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, byte[] response, Throwable e2) {
                            MicSdkLog.e("FxPlayer/LiveMic", "requestMixStreamConfig error:" + statusCode);
                        }
                    });
                }
            }
        }
    }
}
