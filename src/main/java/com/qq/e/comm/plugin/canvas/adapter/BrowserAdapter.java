/*
 * Opens ad links in the SDK's own browser activity when the canvas library asks for a browser. It
 * validates the request and launches the activity named by ActivityNames with the innerBrowser
 * delegate and the ad's details as extras. It then records a stat and returns a result object with
 * code 0 after the launch, or 4 on bad input.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.canvas.model.CanvasAdData;
import com.qq.e.comm.plugin.stat.StatReporter;
import com.qq.e.comm.plugin.util.ActivityNames;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ad.tangram.b;
import com.tencent.ad.tangram.log.AdLog;
import com.tencent.ad.tangram.web.AdBrowserAdapter;

public class BrowserAdapter implements AdBrowserAdapter {

    @Override
    public b show(AdBrowserAdapter.Params params) {
        if (params == null || !params.isValid()) {
            AdLog.e("GdtBrowserAdapter", "show error");
            return new b(4);
        }

        // Class.cast throws ClassCastException for an ad of any other type, so only a null ad
        // reaches the check below.
        final CanvasAdData adData = CanvasAdData.class.cast(params.ad);
        if (adData == null) {
            return new b(4);
        }

        Intent intent = new Intent();
        intent.setClassName(params.activity.get(), ActivityNames.getActivityClassName());
        intent.putExtra("gdt_activity_delegate_name", "innerBrowser");
        intent.putExtra("url", params.url);
        intent.putExtra("appid", GDTADManager.getInstance().getAppStatus().getAPPID());

        // The click time is stamped when the intent is built, just before the launch.
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("adInfo", adData);
        intent.putExtra("adType", adData.getAdType());

        intent.putExtra("traceId", adData.getTraceId());
        // reportUrl is added only when it is non-empty, so the receiver gets no such extra
        // otherwise.
        if (!TextUtils.isEmpty(adData.getReportUrl())) {
            intent.putExtra("reportUrl", adData.getReportUrl());
        }
        // With NEW_TASK set, startActivity also works when the referenced context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        params.activity.get().startActivity(intent);

        GDTLogger.d("Browse with sdk browser");
        StatReporter.report(100002, 1, null);
        return new b(0);
    }
}
