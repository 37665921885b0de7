/*
 * Base for the play-together requests: builds an HTTP request whose URL is the configured address
 * under the subclass's config key, or else the base URL plus the subclass's path. The request is
 * tagged with the activity class when one is set.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square.BaseSquareProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class InteractRequestBase extends BaseSquareProtocol {
    /**
     * 优先使用配置下发的地址，未配置时使用默认地址拼接接口路径
     */
    @Override
    protected RequestAgent createRequest() {
        String newUrl = FxConfigManager.getInstance().getConfigUrl(getConfigKey());
        if (TextUtils.isEmpty(newUrl)) {
            newUrl = getBaseUrl() + getPath();
        }

        RequestAgent r = HttpClientFactory.getInstance().create(newUrl);
        // With no activity class set, the request is returned untagged.
        if (activityClass != null) {
            r.setActivityClass(activityClass);
        }
        return r;
    }

    /** A fresh request for this protocol's address. */
    protected RequestAgent newRequest() {
        return createRequest();
    }
}
