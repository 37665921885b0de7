package com.zaltatro.fanxing.modul.verticalscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;
import com.zaltatro.fanxing.modul.verticalscreen.model.ElkReportData;
import com.zaltatro.fanxing.modul.verticalscreen.monitor.CpuMonitor;
import com.zaltatro.fanxing.modul.verticalscreen.telemetry.ElkDataCollectProtocol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The star's co-live studio in portrait, opened from the star center's co-live entry. While it is
 * open it samples the device's CPU use; as it closes it reports the average and the last sample.
 */
public class VerticalScreenStudioActivity extends BaseMobileLiveRoomActivity {

    private final CpuMonitor cpuMonitor = new CpuMonitor();

    public static void start(Context context) {
        Intent intent = new Intent(context, VerticalScreenStudioActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpuMonitor.startSampling();
    }

    @Override
    public void onDestroy() {
        cpuMonitor.stopSampling();
        Map<String, Object> metrics = new LinkedHashMap<>();
        metrics.put("scene", "vertical_screen_studio");
        metrics.put("cpu_avg", (double) cpuMonitor.getAverageUsage());
        metrics.put("cpu_last", cpuMonitor.getLastUsage());
        new ElkDataCollectProtocol(this).sendReport(new ElkReportData(metrics), null);
        super.onDestroy();
    }
}
