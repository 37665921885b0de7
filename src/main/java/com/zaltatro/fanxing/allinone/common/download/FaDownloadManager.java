/*
 * Hides getInstance, so each call returns the shared DownloadController after initialising its
 * downloader with the application from FanxingAppFacade.
 */
package com.zaltatro.fanxing.allinone.common.download;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * 业务下载的入口，同 {@link DownloadController}（getInstance 为同一个）；调用方不另行 init，取实例时以应用的 Context 初始化下载器
 */
public class FaDownloadManager extends DownloadController {

    private FaDownloadManager() {
    }

    public static DownloadController getInstance() {
        DownloadController controller = DownloadController.getInstance();
        // Runs on every call, so initWith repeats each time.
        controller.init(FanxingAppFacade.getApplication());
        return controller;
    }
}
