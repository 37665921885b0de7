/*
 * Builds the list of socket server addresses from one of two sources. In developer mode with
 * socket testing enabled, a single test address is parsed on each call and never cached.
 * Otherwise, a comma-separated config string is parsed once and kept in a static field. clear()
 * drops that cached list so the next call reads the config again. Entries are either "host:port"
 * or "[ipv6]:port", and a missing or unreadable port falls back to a default.
 */
package com.zaltatro.fanxing.allinone.common.base.config;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls;
import com.zaltatro.fanxing.allinone.common.socket.SocketHost;

import java.util.ArrayList;
import java.util.List;

public class SocketHostProvider {

    /**
     * Holds the parsed config list between calls. It is null until the first successful parse and
     * again after clear().
     */
    private static List<SocketHost> socketHosts;

    public static void clear() {
        socketHosts = null;
    }

    /**
     * 获取socket的host配置，格式：domain:port（IPv6地址用[]括起）
     */
    public static List<SocketHost> getSocketHosts() {
        // While the test switch is on, the config list and the cache are ignored completely.
        if (AppFacade.isDevelopMode() && AppFacade.isDevelopItemEnable("enable_socket_test_key")) {
            String item = AppFacade.getDevelopTestData("socket_server_host_key", null);
            if (TextUtils.isEmpty(item)) {
                return null;
            }

            String host = null;
            // This port is used when the test entry has no ":port" part or its port does not
            // parse. Config entries default to 8080 instead.
            int port = 4321;
            String[] strArray;
            int startIndex;
            // Bracketed form example: for "[::1]:9000", ']' is at index 4. The host becomes "::1",
            // and the remainder ":9000" splits into ["", "9000"], giving port 9000. Without
            // brackets, an IPv6 address would be cut at its first colon.
            if (item.charAt(0) == '[' && (startIndex = item.indexOf(']')) > 1) {
                strArray = item.substring(startIndex + 1).split(":");
                host = item.substring(1, startIndex);
            } else {
                // String.split drops trailing empty parts, so "host:" yields ["host"] and keeps
                // the default port.
                strArray = item.split(":");
                if (strArray.length > 0) {
                    host = strArray[0];
                }
            }
            if (strArray.length > 1) {
                try {
                    // A non-numeric port is printed and ignored, and the default port stays in
                    // place.
                    port = Integer.parseInt(strArray[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // host stays null only when the split yields no parts. For example, ":" splits to an
            // empty array, and the method then falls through to return null.
            if (host != null) {
                List<SocketHost> list = new ArrayList<>(1);
                list.add(new SocketHost(host, port));
                return list;
            }
        } else {

            if (socketHosts != null) {
                // On each call, every cached host has its state set back to 1. The same list and
                // objects are handed out again, so callers share them.
                for (SocketHost host : socketHosts) {
                    host.state = 1;
                }
                return socketHosts;
            }

            // Without a configured value, the built-in DefaultUrls.SOCKET_DOMAIN_LIST is used.
            String value = ConfigProvider.getString("socket_domain_list",
                    DefaultUrls.SOCKET_DOMAIN_LIST);

            // Empty items, as in "a:1,,b:2", are skipped below. A value of just "," splits to an
            // empty array, so nothing is cached and null is returned.
            String[] hosts = value.split(",");
            if (hosts.length > 0) {
                List<SocketHost> list = new ArrayList<>(hosts.length);
                for (String item : hosts) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    String[] strArray;
                    String host = null;
                    int startIndex;
                    int port = 8080;
                    if (item.charAt(0) == '[' && (startIndex = item.indexOf(']')) > 1) {
                        strArray = item.substring(startIndex + 1).split(":");
                        host = item.substring(1, startIndex);
                    } else {
                        strArray = item.split(":");
                        if (strArray.length > 0) {
                            host = strArray[0];
                        }
                    }
                    if (strArray.length > 1) {
                        try {
                            port = Integer.parseInt(strArray[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (host != null) {
                        // Config entries use the three-argument SocketHost constructor with true.
                        // The test path uses the two-argument form.
                        list.add(new SocketHost(host, port, true));
                    }
                }
                // Even an empty result is cached, so a config with no usable entries keeps
                // returning an empty list until clear() is called.
                socketHosts = list;
            }
            return socketHosts;
        }
        return null;
    }

    /**
     * 是否开启了socket测试
     */
    public static boolean isSocketTestEnabled() {
        return AppFacade.isDevelopMode() && AppFacade.isDevelopItemEnable("enable_socket_test_key");
    }

    /**
     * 是否开启了acksocket测试
     */
    public static boolean isAckSocketEnabled() {
        return AppFacade.isDevelopMode() && AppFacade.isDevelopItemEnable("enable_acksocket");
    }

    /**
     * 获取用于socket测试的host
     */
    public static List<SocketHost> getTestSocketHosts() {
        // Parses the same way as the test branch of getSocketHosts. It returns null whenever
        // developer mode or the test switch is off, no matter what the config holds.
        if (AppFacade.isDevelopMode() && AppFacade.isDevelopItemEnable("enable_socket_test_key")) {
            String item = AppFacade.getDevelopTestData("socket_server_host_key", null);
            if (TextUtils.isEmpty(item)) {
                return null;
            }

            String host = null;
            int port = 4321;
            String[] strArray;
            int startIndex;
            if (item.charAt(0) == '[' && (startIndex = item.indexOf(']')) > 1) {
                strArray = item.substring(startIndex + 1).split(":");
                host = item.substring(1, startIndex);
            } else {
                strArray = item.split(":");
                if (strArray.length > 0) {
                    host = strArray[0];
                }
            }
            if (strArray.length > 1) {
                try {
                    port = Integer.parseInt(strArray[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (host != null) {
                List<SocketHost> list = new ArrayList<>(1);
                list.add(new SocketHost(host, port));
                return list;
            }
        }
        return null;
    }
}
