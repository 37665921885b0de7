package com.zaltatro.fanxing.modul.setting.entity;

import com.google.gson.JsonElement;

/**
 * The customer service's answer about the user: errorCode 0 with the user's service info in
 * data, or an errorMessage.
 */
public class GetCustomerServiceInfoEntry {
    public int errorCode;
    public String errorMessage;
    public JsonElement data;

    /**
     * a: the service page's parameter; b: 1 for a star; c: the user's spending level;
     * d: the user's exclusive service; e: the nickname that the service knows.
     */
    public static class ServiceInfo {
        public String a;
        public int b;
        public String c;
        public String d;
        public String e;
    }
}
