/*
 * Adds getReporterEntrance, which only forwards its callback to queryReporterEntrance; the context
 * goes to the base constructor.
 */
package com.zaltatro.fanxing.modul.externalreport.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.externalreport.entity.ReporterEntranceResult;

/**
 * The older me tab's name for {@link ReporterEntranceApi}.
 */
public class ExternalReportProtocol extends ReporterEntranceApi {

    public ExternalReportProtocol(Context context) {
        super(context);
    }

    public void getReporterEntrance(RequestCallback<ReporterEntranceResult> callback) {
        // The same request with the same callback, so the result matches a direct
        // queryReporterEntrance call.
        queryReporterEntrance(callback);
    }
}
