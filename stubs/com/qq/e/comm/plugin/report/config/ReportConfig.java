// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the report
// settings of its plug-in core. There is no config server, so a reload has nothing new to read; it
// logs.
package com.qq.e.comm.plugin.report.config;

import com.qq.e.comm.util.GDTLogger;

public enum ReportConfig {
    INSTANCE;

    public void reload() {
        GDTLogger.d("report config reloaded");
    }
}
