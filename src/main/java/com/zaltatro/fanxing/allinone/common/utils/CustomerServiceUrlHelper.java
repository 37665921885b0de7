/*
 * Builds the customer service page address. It reads the value from ConfigProvider and appends an
 * encoded param when one is given.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls;

/** 客服页地址：在线配置优先，未下发时用内置地址；服务端给的参数附在 param 上。 */
public final class CustomerServiceUrlHelper {
    private CustomerServiceUrlHelper() {
    }

    public static String getDefaultUrl() {
        String url = ConfigProvider.getString("customer_service_url", "");
        return TextUtils.isEmpty(url) ? DefaultUrls.CUSTOMER_SERVICE_URL : url;
    }

    public static String getUrl(String serviceParam) {
        String url = getDefaultUrl();
        if (TextUtils.isEmpty(serviceParam)) {
            return url;
        }
        // The separator depends on whether the base already has a query: '?' if not, '&' if so.
        // Uri.encode escapes reserved characters, e.g. "a b&c" becomes "a%20b%26c".
        return url + (url.contains("?") ? "&" : "?") + "param=" + Uri.encode(serviceParam);
    }
}
