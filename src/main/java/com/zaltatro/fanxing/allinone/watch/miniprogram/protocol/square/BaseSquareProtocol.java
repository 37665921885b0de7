/*
 * Base class for the game-square HTTP protocols. Subclasses supply a config key and a path.
 * createRequest first asks FxConfigManager for a URL by that key, and if the URL is empty it joins
 * the environment's base URL with the path. Every request gets half of the common timeout and,
 * when one is set, the activity class.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public abstract class BaseSquareProtocol {
    protected Class<? extends Activity> activityClass;

    protected RequestAgent createRequest() {
        String url = FxConfigManager.getInstance().getUrl(getConfigKey());
        // An empty configured URL falls back to the base URL plus the path; with the default empty
        // path, that is just the host.
        if (TextUtils.isEmpty(url)) {
            url = getBaseUrl() + getPath();
        }
        // The common timeout is multiplied by 1000 and then halved: a value of 20 yields 10000.
        RequestAgent request = HttpClientFactory.newRequest()
                .setTimeout(AppConstants.getRequestTimeout() * 1000L / 2L)
                .setUrl(url);
        if (activityClass != null) {
            request.setActivityClass(activityClass);
        }
        return request;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    // 按小程序运行环境选择服务地址
    protected String getBaseUrl() {
        // Environments 2 and 4 share one http host and 3 uses another; any other value falls to
        // the https host.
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

    protected String getPath() {
        return "";
    }

    protected FxConfigKey getConfigKey() {
        return null;
    }
}
