// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the web reporter
// of its plug-in core. There is no report server: it keeps its address and interval only.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.pi.WRI;

public class WebReporterImpl implements WRI {

    private final String reportUrl;
    private final long pollingInterval;

    public WebReporterImpl(String reportUrl, long pollingInterval) {
        this.reportUrl = reportUrl;
        this.pollingInterval = pollingInterval;
    }
}
