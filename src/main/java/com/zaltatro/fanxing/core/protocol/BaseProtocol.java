package com.zaltatro.fanxing.core.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * Base of the protocols that send a JSON set of parameters to one address. The address that the
 * server delivers under the protocol's config key wins over the one that the subclass gives. GET
 * is used unless the subclass posts; the callback gets the answer from the network layer.
 */
public class BaseProtocol {
    protected final Context mContext;
    private boolean useBaseUrl = true;
    private boolean cacheEnabled = true;
    private boolean enabled = true;
    private boolean silent = true;
    private boolean sync;
    private boolean needLoading = true;

    protected static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    protected final boolean forceRefresh;

    public BaseProtocol(Context context) {
        this(context, true, false);
    }

    /** useCache: the answer may come from the cache; forceRefresh: requests skip the cache. */
    public BaseProtocol(Context context, boolean useCache, boolean forceRefresh) {
        this.mContext = context != null ? context.getApplicationContext() : null;
        this.cacheEnabled = useCache;
        this.forceRefresh = forceRefresh;
    }

    /** The config key whose delivered address replaces the given one; none by default. */
    protected FxConfigKey getConfigKey() {
        return null;
    }

    protected FxConfigKey getFxConfigKey() {
        return getConfigKey();
    }

    protected FxConfigKey getRequestConfigKey() {
        return getFxConfigKey();
    }

    /** The URL that the delivered configuration holds for the key, or null. */
    public String getConfigUrl(FxConfigKey configKey) {
        return configKey != null ? FxConfigManager.getInstance().getConfigUrl(configKey) : null;
    }

    public void setUseBaseUrl(boolean use) {
        this.useBaseUrl = use;
    }

    public void setNeedBaseUrl(boolean need) {
        this.useBaseUrl = need;
    }

    public void setUseDefaultUrl(boolean use) {
        this.useBaseUrl = use;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public void setUseCache(boolean use) {
        this.cacheEnabled = use;
    }

    public void setRequestFlag(boolean flag) {
        this.cacheEnabled = flag;
    }

    /** Whether the answer may come from the cache. */
    public void configure(boolean useCache) {
        this.cacheEnabled = useCache;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** With sync set, a request runs on the calling thread and its callback is answered before it returns. */
    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
    }

    /**
     * The delivered address for the config key when there is one, else the given address. A path
     * alone ("/cdn/...") goes to the base address that the setting names, unless the protocol
     * turned the base address off.
     */
    protected String resolveUrl(String url) {
        FxConfigKey key = getRequestConfigKey();
        if (key != null) {
            String configured = FxConfigManager.getInstance().getUrl(key);
            if (!TextUtils.isEmpty(configured)) {
                url = configured;
            }
        }
        String base = System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        if (useBaseUrl && url != null && url.startsWith("/") && !TextUtils.isEmpty(base)) {
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url;
        }
        return url;
    }

    @SuppressWarnings("unchecked")
    private void send(boolean post, boolean ignoreCache, String url, JSONObject params, Object callback) {
        RequestAgent agent = HttpClientFactory.create().url(resolveUrl(url));
        if (params != null) {
            agent.params(params);
        }
        if (post) {
            agent.post();
        } else {
            agent.get();
        }
        agent.useCache(cacheEnabled && !ignoreCache && !forceRefresh ? 1 : 0);
        if (sync && callback instanceof RequestCallback) {
            agent.executeNow((RequestCallback<Object>) callback);
        } else if (callback instanceof RequestCallback) {
            agent.execute((RequestCallback<Object>) callback);
        } else if (callback instanceof ApiCallback) {
            agent.execute((ApiCallback<Object>) callback);
        } else if (callback instanceof NetCallback) {
            agent.execute((NetCallback<Object>) callback);
        } else {
            agent.start();
        }
    }

    public void request(String url, JSONObject params, Object callback) {
        send(false, false, url, params, callback);
    }

    public void request(boolean ignoreCache, String url, JSONObject params, Object callback) {
        send(false, ignoreCache, url, params, callback);
    }

    public void requestGet(String url, JSONObject params, Object callback) {
        send(false, false, url, params, callback);
    }

    public void requestByUrl(String url, JSONObject params, Object callback) {
        send(false, false, url, params, callback);
    }

    public void requestByPath(boolean ignoreCache, String path, JSONObject params, Object callback) {
        send(false, ignoreCache, path, params, callback);
    }

    public void sendRequest(String url, JSONObject params, Object callback) {
        send(false, false, url, params, callback);
    }

    public void sendServiceRequest(String url, JSONObject params, Object callback) {
        send(false, false, url, params, callback);
    }

    public void requestPost(String url, JSONObject params, Object callback) {
        send(true, false, url, params, callback);
    }

    public void post(String url, JSONObject params, Object callback) {
        send(true, false, url, params, callback);
    }
}
