package com.zaltatro.fanxing.allinone.base.faelv.network;

import java.util.Map;

/**
 * A request that the ELV engine asks the app to make: the config key of its URL, the method
 * ("post" or anything else for GET), headers, and a body given either as JSON text or as form
 * fields. needResponse says whether the engine waits for the answer.
 */
public class FAElvHttpRequestModel {
    public String urlKey;
    public String method;
    public Map<String, String> requestHeader;
    public boolean isPostJsonData;
    public String requestBodyJson;
    public Map<String, String> requestBodyMap;
    public boolean needResponse;

    @Override
    public String toString() {
        return "FAElvHttpRequestModel{urlKey='" + urlKey + "', method='" + method + "', isPostJsonData="
                + isPostJsonData + ", needResponse=" + needResponse + "}";
    }
}
