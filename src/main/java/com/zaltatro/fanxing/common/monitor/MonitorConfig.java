/*
 * Supplies fixed monitor settings through IMonitorConfig. The context and debug flag come from the
 * caller, and each identity method returns the app package name. The monitor directory is placed
 * under external storage. The upload, blocking, report-enable and URL methods all return false or
 * null.
 */
package com.zaltatro.fanxing.common.monitor;

import android.content.Context;
import android.os.Environment;

import com.zaltatro.common.app.monitor.IMonitorConfig;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.monitorupload.MonitorReporter;

/**
 * 后台监控配置
 */

public class MonitorConfig implements IMonitorConfig {

    private Context mContext;
    /**
     * 是否是调试模式
     */
    private boolean isDebug = false;

    /** Whether the monitor runs with this config (the developer settings' switch). */
    private boolean enabled;

    public MonitorConfig(Context context) {
        this.mContext = context;
    }


    /**
     * isDebug() and isDebugMode() both read this one flag, so setting it changes both answers.
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /** Set by the developer settings when they turn the monitor on; it starts the monitor itself. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public boolean isDebugMode() {
        return isDebug;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getDeviceId() {
        // Device id, user id and the one-element device id array all return the same package name
        // string.
        return AppConfig.getPackageName();
    }

    @Override
    public String getMonitorDir() {
        // The path is built by concatenation, so it always ends with a slash; if external storage
        // is /storage/emulated/0, the result is that path followed by the fixed subdirectory.
        return Environment.getExternalStorageDirectory().toString() + "/kugou/monitor/";
    }

    @Override
    public MonitorReporter getReporter() {
        return null;
    }

    @Override
    public String getUserId() {
        return AppConfig.getPackageName();
    }

    @Override
    public String[] getDeviceIds() {
        return new String[]{AppConfig.getPackageName()};
    }

    @Override
    public boolean isAllowedUpload(String dirName, String subDirName) {
        // Returns false for every directory pair, as isBlocked does, so neither answer depends on
        // its arguments.
        return false;
    }

    @Override
    public boolean isBlocked(String dirName, String subDirName) {
        return false;
    }

    @Override
    public String getReportUrl() {
        return null;
    }

    @Override
    public String getUploadUrl() {
        return null;
    }

    @Override
    public String getLogUrl() {
        return null;
    }



    @Override
    public boolean isCrashReportEnabled() {
        return false;
    }

    @Override
    public boolean isAnrReportEnabled() {
        return false;
    }

    @Override
    public boolean isNetworkReportEnabled() {
        return false;
    }

    @Override
    public String getServicePoolPackage() {
        return "com.zaltatro.monitor.service.pool";
    }

    @Override
    public String getModulePackage() {
        return "com.zaltatro.modulemonitor";
    }
}
