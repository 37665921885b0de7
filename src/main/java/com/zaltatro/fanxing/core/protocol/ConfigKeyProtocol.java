package com.zaltatro.fanxing.core.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;

/**
 * A protocol whose endpoint comes from its config key alone. Until the server delivers an address
 * for the key, the request goes to the key's own path ("api.fx.user_page_list" ->
 * "/api/fx/user_page_list") on the base address.
 */
public class ConfigKeyProtocol extends BaseProtocol {

    public ConfigKeyProtocol(Context context) {
        super(context);
    }

    @Override
    protected String resolveUrl(String url) {
        String resolved = super.resolveUrl(url);
        FxConfigKey key = getRequestConfigKey();
        if (TextUtils.isEmpty(resolved) && key != null && !TextUtils.isEmpty(key.getKey())) {
            resolved = super.resolveUrl("/" + key.getKey().replace('.', '/'));
        }
        return resolved;
    }
}
