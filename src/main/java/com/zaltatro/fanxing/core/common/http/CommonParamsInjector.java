/*
 * Adds client, device, user and room parameters to outgoing HTTP requests unless they are already
 * present. addCommonParams is the entry point: it lets through only http(s) URLs with no response
 * handler, no std_plat and no signature. It then either appends a query string with
 * appendCommonQuery or fills the RequestParams with appendCommonParams. Both helpers add a key
 * only when it is absent, and both swallow any exception, returning whatever was built so far.
 */
package com.zaltatro.fanxing.core.common.http;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.handler.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 向HTTP请求注入通用参数（URL拼接或请求参数方式）。
 *
 * 用法：请求前用本类的静态方法addCommonParams(boolean, HttpRequest)进行处理
 */
public class CommonParamsInjector extends RequestParams2 {
    /**
     * 向请求参数中注入通用参数
     */
    private static RequestParams appendCommonParams(RequestParams params, boolean isQuery) {
        // isQuery true limits injection to std_plat, channel and version; false also adds ssad,
        // std_dev and, when positive, std_kid and std_rid. The params object is changed in place
        // and the same object is returned.
        try {

            if (!params.has("std_plat")) {
                params.put("std_plat", AppFacade.getClientType());
            }

            if (!isQuery) {
                //判空，防止被覆盖
                if (!params.has("ssad")) {
                    params.put("ssad", AppFacade.getDeviceMid());
                }
                if (!params.has("std_dev")) {
                    params.put("std_dev", AppFacade.getFxDeviceId());
                }
                if (!params.has("std_kid")) {
                    long kugouId = UserSession.getKugouId();
                    // An id of 0 or less is left out rather than sent.
                    if (kugouId > 0) {
                        params.put("std_kid", kugouId);
                    }
                }
                //判空，防止被覆盖
                if (!params.has("std_rid")) {
                    long roomId = LiveRoomConfig.getRoomId();
                    if (roomId > 0) {
                        params.put("std_rid", roomId);
                    }
                }
            }

            if (!params.has("channel")) {
                params.put("channel", String.valueOf(AppFacade.getChannelId()));
            }
            if (!params.has("version")) {
                params.put("version", AppFacade.getVersionCode());
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * 以URL拼接方式注入通用参数
     */
    private static String appendCommonQuery(String url, boolean isQuery, RequestParams params) {
        try {
            String sep = "?";
            if (url.contains("?")) {
                sep = "&";
            }

            List<String> extra = new ArrayList<String>();

            if (!hasParam(url, params, "std_plat")) {
                extra.add("std_plat=" + AppFacade.getClientType());
            }

            if (!isQuery) {
                if (!hasParam(url, params, "ssad")) {
                    extra.add("ssad=" + AppFacade.getDeviceMid());
                }
                if (!hasParam(url, params, "std_dev")) {
                    extra.add("std_dev=" + AppFacade.getFxDeviceId());
                }
                if (!hasParam(url, params, "std_kid")) {
                    long kugouId = UserSession.getKugouId();
                    if (kugouId > 0) {
                        extra.add("std_kid=" + kugouId);
                    }
                }
                if (!hasParam(url, params, "std_rid")) {
                    long roomId = LiveRoomConfig.getRoomId();
                    if (roomId > 0) {
                        extra.add("std_rid=" + roomId);
                    }
                }
            }

            if (!hasParam(url, params, "channel")) {
                extra.add("channel=" + String.valueOf(AppFacade.getChannelId()));
            }
            if (!hasParam(url, params, "version")) {
                extra.add("version=" + AppFacade.getVersionCode());
            }

            // url is reassigned only here, so an exception earlier leaves the caller's URL
            // unchanged.
            url += (sep + TextUtils.join("&", extra));
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Only the app's HTTP requests carry the common parameters.
     */
    private static boolean needCommonParams(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Matches "key=" only right after "?" or "&", so "subversion=1" does not count as having
     * "version".
     */
    private static boolean hasParam(String url, RequestParams params, String key) {
        if (url != null && (url.contains("?" + key + "=") || url.contains("&" + key + "="))) {
            return true;
        }

        // A key already in the body params also counts, so URL mode does not add a query parameter
        // the request already sends separately.
        if (params != null && params.has(key)) {
            return true;
        }

        return false;
    }

    /**
     * 为HttpRequest注入通用参数
     *
     * @param isXTSocket true：拼接到URL；false：注入到请求参数
     * @param request    待注入通用参数的HttpRequest
     * @return 处理后的请求
     */
    public static HttpRequest addCommonParams(boolean isXTSocket, HttpRequest request) {
        try {
            if (needCommonParams(request.url)) {
                if(request.responseHandler != null){ //已设置响应处理器时，不插入通用参数
                   return request;
                }
                //如果已经设置的有了通用，就不需要重新插入(需要url和参数列表一起检查)
                boolean isUrlOK = (request.url != null && request.url.contains("std_plat"));
                boolean isParamOK = (request.params != null && request.params.has("std_plat"));
                // Unlike hasParam, the URL test is a plain substring check on the whole URL, so
                // std_plat anywhere in it counts.
                if(isUrlOK || isParamOK){
                    return request;
                }
                //已带签名时不再插入
                isUrlOK = request.url != null && request.url.contains("sign=");
                isParamOK = request.params != null && request.params.has("sign");
                if(isUrlOK || isParamOK){
                    return request;
                }
                // The flag doubles as isQuery: URL mode gets only the reduced set of three keys,
                // while param mode gets the full set.
                if (isXTSocket) {
                    if (request.url != null) {
                        request.url = appendCommonQuery(request.url, isXTSocket, request.params);
                    }
                } else {
                    // A request without params gets a fresh RequestParams so the injected values
                    // have somewhere to go.
                    if (request.params == null) {
                        request.params = new RequestParams();
                    }
                    request.params = appendCommonParams(request.params, isXTSocket);
                }
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed and the request is returned as it stands, possibly partly
        // modified.
        return request;
    }
}
