// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// app-download service of its plug-in core. It keeps its service; no app is ever
// downloaded.
package com.qq.e.comm.plugin.download;

import android.app.Service;

import com.qq.e.comm.pi.SVSD;

public class ApkDownloadServiceDelegate implements SVSD {

    private final Service service;

    public ApkDownloadServiceDelegate(Service service) {
        this.service = service;
    }
}
