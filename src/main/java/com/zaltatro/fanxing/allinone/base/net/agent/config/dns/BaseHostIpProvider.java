package com.zaltatro.fanxing.allinone.base.net.agent.config.dns;

import java.net.InetAddress;

/**
 * Resolves a request's host to its addresses; subclasses narrow which hosts it answers for.
 */
public class BaseHostIpProvider {

    /**
     * @param key  the request's config key or URL
     * @param host the host to resolve
     * @return the host's addresses, or null when it can't be resolved
     */
    public String[] lookup(String key, String host) {
        if (host == null || host.length() == 0) {
            return null;
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips;
        } catch (Exception e) {
            return null;
        }
    }
}
