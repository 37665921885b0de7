package com.zaltatro.common.app.monitor;

import android.content.Context;

import com.zaltatro.monitorupload.MonitorReporter;

/**
 * What the app tells the background monitor: where it writes, who the user is, and what may be
 * reported.
 */
public interface IMonitorConfig {
    boolean isDebug();

    boolean isDebugMode();

    Context getContext();

    String getDeviceId();

    String getMonitorDir();

    MonitorReporter getReporter();

    String getUserId();

    String[] getDeviceIds();

    boolean isAllowedUpload(String dirName, String subDirName);

    boolean isBlocked(String dirName, String subDirName);

    String getReportUrl();

    String getUploadUrl();

    String getLogUrl();

    boolean isCrashReportEnabled();

    boolean isAnrReportEnabled();

    boolean isNetworkReportEnabled();

    String getServicePoolPackage();

    String getModulePackage();
}
