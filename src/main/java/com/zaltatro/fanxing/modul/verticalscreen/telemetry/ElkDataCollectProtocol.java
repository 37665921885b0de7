/*
 * Sends a report as JSON to a collection endpoint. sendReport converts the report, logs it, and
 * hands it with the caller's callback to the base protocol's sendRequest.
 */
package com.zaltatro.fanxing.modul.verticalscreen.telemetry;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.modul.verticalscreen.model.ElkReportData;

import org.json.JSONObject;

/**
 * 竖屏数据收集上报
 */
public class ElkDataCollectProtocol extends BaseProtocol {

    public ElkDataCollectProtocol(Context context) {
        super(context);
        configure(false);
    }

    /**
     * 上报统计指标
     *
     * @param request 统计指标
     */
    public void sendReport(ElkReportData request, ResponseCallback callback){
        // A null request returns without sending and without calling the callback.
        if (request == null){
            return;
        }
        JSONObject json = request.toJson();
        Logger.debug("jdoe","ElkDataCollectProtocol: request: jsonData=" + json);
        // A non-null callback that does not implement NetCallback throws ClassCastException here.
        sendRequest("http://collect.example/client", json, (NetCallback) callback);
    }
}
