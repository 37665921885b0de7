package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Base of the mini program requests: each one goes through the app's RequestAgent with the mini
 * app's id in the "appId" header. A URL that the configuration holds for getConfigKey() takes the
 * place of the one given. The Async forms are the ones to call off the main thread; the answer
 * reaches the callback on the main thread either way.
 */
public abstract class MpBaseProtocol {

    /** Asks the request to skip any cached answer. */
    protected boolean ignoreCache;

    /**
     * Whether the agent checks the answer's status (RequestAgent.checkStatus): the callback takes the
     * data of status 1 and a refusal goes to its failure; false hands it the answer as it came.
     */
    protected boolean enableResponseCheck = true;

    /** Whether the request goes with the agent's common parameters; a raw upload goes without. */
    protected boolean useCommonInterceptors = true;

    private Class<? extends Activity> activityClass;

    /** The page the requests are made for; they are tagged with its class. */
    public void setActivity(Activity activity) {
        this.activityClass = activity != null ? activity.getClass() : null;
    }

    /** The app id that requests not made for one mini app go under: the host app's own. */
    public static String getAppId() {
        return String.valueOf(AppConstants2.fxAppId);
    }

    // 按小程序运行环境选择服务地址
    protected String getBaseUrl() {
        switch (MPEnv.getInstance().getEnv()) {
            case 2:
            case 4:
                return "http://test.example";
            case 3:
                return "http://gray.example";
            default:
                return "https://service.example";
        }
    }

    protected FxConfigKey getConfigKey() {
        return null;
    }

    protected <T> void get(String appId, String url, JSONObject params, RequestCallback<T> callback) {
        agent(appId, url, null, params).get().execute(callback);
    }

    protected <T> void get(String appId, String url, JSONObject params, ApiCallback<T> callback) {
        agent(appId, url, null, params).get().execute(callback);
    }

    protected <T> void getAsync(String appId, String url, JSONObject params, RequestCallback<T> callback) {
        get(appId, url, params, callback);
    }

    protected <T> void getAsync(String appId, String url, JSONObject params, ApiCallback<T> callback) {
        get(appId, url, params, callback);
    }

    protected <T> void post(String appId, String url, JSONObject params, RequestCallback<T> callback) {
        agent(appId, url, null, null).post().setJsonBody(params != null ? params : new JSONObject()).execute(callback);
    }

    protected <T> void post(String appId, String url, JSONObject params, ApiCallback<T> callback) {
        agent(appId, url, null, null).post().setJsonBody(params != null ? params : new JSONObject()).execute(callback);
    }

    protected <T> void postAsync(String appId, String url, JSONObject params, RequestCallback<T> callback) {
        post(appId, url, params, callback);
    }

    protected <T> void postAsync(String appId, String url, JSONObject params, ApiCallback<T> callback) {
        post(appId, url, params, callback);
    }

    protected <T> void getWithHeaders(String appId, String url, Header[] headers, JSONObject params, RequestCallback<T> callback) {
        agent(appId, url, headers, params).get().execute(callback);
    }

    protected <T> void getWithHeadersAsync(String appId, String url, Header[] headers, JSONObject params, RequestCallback<T> callback) {
        getWithHeaders(appId, url, headers, params, callback);
    }

    /**
     * Posts the parameters as the body under the given headers; a null content type keeps the one
     * that the headers name, else JSON.
     */
    protected <T> void postWithEntity(String appId, String url, Header[] headers, JSONObject params, String contentType, ApiCallback<T> callback) {
        withEntity(appId, url, headers, params, contentType).execute(callback);
    }

    protected <T> void postWithEntity(String appId, String url, Header[] headers, JSONObject params, String contentType, RequestCallback<T> callback) {
        withEntity(appId, url, headers, params, contentType).execute(callback);
    }

    protected <T> void postWithEntityAsync(String appId, String url, Header[] headers, JSONObject params, String contentType, RequestCallback<T> callback) {
        postWithEntity(appId, url, headers, params, contentType, callback);
    }

    protected <T> void postEntity(String appId, String url, Header[] headers, HttpEntity entity, ApiCallback<T> callback) {
        agent(appId, url, headers, null).post().entity(entity).execute(callback);
    }

    private RequestAgent withEntity(String appId, String url, Header[] headers, JSONObject params, String contentType) {
        RequestAgent agent = agent(appId, url, headers, null).post().body(params != null ? params.toString() : "");
        String type = contentType;
        if (type == null && headers != null) {
            for (Header header : headers) {
                if ("Content-Type".equalsIgnoreCase(header.getName())) {
                    type = header.getValue();
                }
            }
        }
        return agent.contentType(type != null ? type : "application/json");
    }

    private RequestAgent agent(String appId, String url, Header[] headers, JSONObject query) {
        FxConfigKey key = getConfigKey();
        String configured = key != null ? FxConfigManager.getInstance().getUrl(key) : null;
        RequestAgent agent = new RequestAgent().url(TextUtils.isEmpty(configured) ? url : configured);
        if (query != null) {
            agent.params(query);
        }
        boolean hasAppId = false;
        if (headers != null) {
            for (Header header : headers) {
                if (!"Content-Type".equalsIgnoreCase(header.getName())) {
                    agent.header(header);
                }
                hasAppId |= "appId".equals(header.getName());
            }
        }
        if (!hasAppId && appId != null) {
            agent.header("appId", appId);
        }
        if (useCommonInterceptors) {
            agent.withCommonParams();
        }
        if (enableResponseCheck) {
            agent.checkStatus();
        }
        if (ignoreCache) {
            agent.header("Cache-Control", "no-cache");
        }
        if (activityClass != null) {
            agent.setActivityClass(activityClass);
        }
        return agent;
    }
}
