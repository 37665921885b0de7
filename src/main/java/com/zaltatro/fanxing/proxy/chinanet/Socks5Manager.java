/*
 * Singleton enum that obtains a SOCKS5 proxy address. init builds signed headers once and fetches
 * the server IP. On a result it stores host and port, then queries user status with the same
 * headers, setting canUseProxy from the outcome. The fields are written from the client callbacks.
 */
package com.zaltatro.fanxing.proxy.chinanet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * socks5获取动态ip相关接口请求
 */

public enum  Socks5Manager {
    INSTANCE;

    /**
     * Set only from a fetchServerIp result. They stay null and 0 until then.
     */
    private String proxyHost;
    private int proxyPort;

    /**
     * APPID and SPID go into both the headers and the signature. PW serves both as the phone
     * argument to computeSeed and as appPassword.
     */
    private static final String APPID = "38";
    private static final String SPID = "9983";
    private static final String PW = "";

    /**
     * Becomes false when the server-IP fetch fails and is set after the user-status query replies.
     */
    private boolean canUseProxy;


    public void init() {

        // Built once and reused for both requests, so both carry the same timestamp, seed and
        // signature.
        final Header[] headers = getHeader();
        ProxyApiClient mProxyApiClient = new ProxyApiClient();
        mProxyApiClient.fetchServerIp(headers, new ProxyApiClient.ServerIpCallback() {
            @Override
            public void onResult(ProxyApiClient.ServerAddress address) {
                // A null address skips the status query and leaves canUseProxy unchanged.
                if (address != null) {
                    proxyHost = address.host;
                    proxyPort = address.port;
                    ProxyApiClient proxyApiClient = new ProxyApiClient();
                    proxyApiClient.queryUserStatus(headers, new ProxyApiClient.StatusCallback() {
                        @Override
                        public void onSuccess() {
                            canUseProxy = true;
                        }

                        @Override
                        public void onError(int code, String msg) {
                            canUseProxy = true;
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                canUseProxy = false;
            }
        });
    }

    private Header[] getHeader() {
        Date date = new Date();
        // The same formatted string feeds computeSeed, buildSignature and the timestamp header, so
        // all three agree. The uid header carries the seed.
        String startTimeStamp = new SimpleDateFormat("").format(date);
        String seed = ChinaNetSignUtil.computeSeed( PW,startTimeStamp);
        String signature = ChinaNetSignUtil.buildSignature(SPID,APPID,seed,startTimeStamp,PW);
        Header[] methodHeader = new Header[]{
                new BasicHeader("spid", SPID),
                new BasicHeader("appid", APPID),
                new BasicHeader("uid", seed),
                new BasicHeader("timestamp", startTimeStamp),
                new BasicHeader("", ""),
                new BasicHeader("sign", signature)
        };
        return methodHeader;
    }

}
