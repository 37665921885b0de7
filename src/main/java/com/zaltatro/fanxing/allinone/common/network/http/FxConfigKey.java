package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * A key of the server-delivered configuration: the first name is the api/html key, the second the
 * older "show." key that is read when the first has no value.
 */
public class FxConfigKey {
    public static final FxConfigKey TALENT_PK_RULES_URL = new FxConfigKey("api.fx.talent_pk_rules");

    private final String key;
    private final String showKey;

    public FxConfigKey(String key) {
        this(key, null);
    }

    public FxConfigKey(String key, String showKey) {
        this.key = key;
        this.showKey = showKey;
    }

    public String getKey() {
        return key;
    }

    public String getShowKey() {
        return showKey;
    }

    @Override
    public String toString() {
        return key != null ? key : String.valueOf(showKey);
    }
}
