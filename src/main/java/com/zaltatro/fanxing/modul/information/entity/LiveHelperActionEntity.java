/*
 * An action request carrying a request type, business type, requesting user id, tip text and URL.
 * The constructors differ only in which of these they set. Any field a constructor skips keeps its
 * default of 0, false or the empty-string initializer, and mFromSocket is set by none of them.
 */
package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class LiveHelperActionEntity implements BaseResponse {

    public int requestType;
    public int businessType;
    public long requestUserId;
    public String tips = "";
    public String requestUrl = "";
    public boolean mFromSocket;

    public LiveHelperActionEntity() {

    }

    public LiveHelperActionEntity(int requestType, String tips) {
        this.requestType = requestType;
        this.tips = tips;
    }

    /** A socket's push, which names no business type. */
    public LiveHelperActionEntity(String tips, int requestType, String requestUrl, long requestUserId) {
        // Delegates with businessType 0, so the result equals the five-argument form called with
        // 0.
        this(tips, requestType, 0, requestUrl, requestUserId);
    }

    public LiveHelperActionEntity(String tips, int requestType, int businessType, String requestUrl, long requestUserId) {
        this.tips = tips;
        this.requestType = requestType;
        this.businessType = businessType;
        this.requestUrl = requestUrl;
        this.requestUserId = requestUserId;
    }
}
