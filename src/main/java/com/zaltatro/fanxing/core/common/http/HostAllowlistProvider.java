/*
 * Lets the base host-IP lookup run only for allowlisted hosts, and only while no proxy is active
 * and backup domains are enabled; every other case returns null.
 */
package com.zaltatro.fanxing.core.common.http;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.config.dns.BaseHostIpProvider;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HostAllowlistProvider extends BaseHostIpProvider {
    private static final Set<String> hostSet = new HashSet<String>();
    /**
     * Set once the config has been read, even when it supplied no hosts, so the allowlist is
     * loaded at most once per process; this flag and hostSet are both accessed under the hostSet
     * lock.
     */
    private static boolean initialized = false;

    @Override
    public String[] lookup(String key, String host) {
        if (!com.zaltatro.fanxing.proxy.ProxyManager.getInstance().isProxyEnabled() && AppConstants.isBackupDomainEnabled()) {
            if (isHostAllowed(host)) {
                return super.lookup(key, host);
            } else {
                return null;
            }
        } else {
            return null;
        }


    }

    private boolean isHostAllowed(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        synchronized (hostSet) {
            if (!initialized) {
                // 首次使用时从配置加载允许的域名
                String[] serviceHosts = AppConstants.getAllowedHosts();
                if (serviceHosts != null && serviceHosts.length > 0) {
                    Collections.addAll(hostSet, serviceHosts);
                }
                initialized = true;
            }

            return hostSet.contains(host);
        }
    }
}
