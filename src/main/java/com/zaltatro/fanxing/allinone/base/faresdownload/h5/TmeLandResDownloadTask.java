/*
 * Config-driven H5 resource task that fetches its config from a fixed remote JSON endpoint, using
 * a fixed group name and the platform reported by the config provider. Its config lives in a fixed
 * subfolder of the resource directory, and every item is treated as usable. The refresh interval
 * comes from the constructor, clamped to zero or more, and drives the periodic refresh in
 * ConfigResDownloadTask.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.h5;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAH5ModelResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.OfflineConfig;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.ConfigProvider;

import java.io.File;
import java.util.List;

/**
 * TME落地页资源下载任务
 */
public class TmeLandResDownloadTask extends FAH5ModelResDownloadTask {
    private long updateInterval;//配置更新时间间隔

    public TmeLandResDownloadTask(Context context, long updateInterval, ConfigProvider configProvider) {
        super(context, configProvider);
        // A negative interval becomes 0, which the base class treats as fetch once and never
        // refresh.
        this.updateInterval = updateInterval < 0 ? 0 : updateInterval;
    }

    @Override
    protected void updateConfig(UpdateCallback callback) {
        // Without a config client, or without a local config, the update fails with code 1, and
        // waiting requests go ahead with the current config.
        if (configClient == null) {
            if (callback != null) {
                callback.onFailure(1, "updateConfig ERROR_CODE_ARGUMENT_ERROR");
            }
            return;
        }
        FaLogger.debug("TMELandResDownloadTask", "TMELandResDownloadTask updateConfig start");
        OfflineConfig offlineConfig = configClient.getConfig();
        if (offlineConfig == null) {
            if (callback != null) {
                callback.onFailure(1, "updateConfig ERROR_CODE_ARGUMENT_ERROR");
            }
            return;
        }
        // The platform comes from the provider's current config and is sent as the platform query
        // parameter next to the fixed group.
        String platform = offlineConfig.platform;

        StringBuilder urlBuilder = new StringBuilder("https://res.service.example/gwk8/api/app/offline/config.json");
        String groupName = "tme";
        urlBuilder.append("?").append("group=" + groupName);
        urlBuilder.append("&").append("platform=" + platform);
        // The base-class callback is handed to ConfigResponseCallback, so completion is reported
        // from there and not in this method.
        configClient.fetchConfig(urlBuilder.toString(), new ConfigResponseCallback(callback));
    }

    @Override
    protected long getUpdateInterval() {
        return updateInterval;
    }

    /**
     * Builds the path as resource dir, a fixed group folder, then config, joined with the platform
     * file separator.
     */
    @Override
    protected String getConfigDir() {
        StringBuilder configDirBuilder = new StringBuilder();
        String dir = getResDir() + File.separator + "tme" + File.separator + "config";
        configDirBuilder.append(dir);
        return configDirBuilder.toString();
    }

    /**
     * An item with no group takes the group of the first item in the last download list before the
     * superclass handles it; if that list is empty or its first entry is null, the group stays
     * empty.
     */
    @Override
    protected void setDownloadInfo(FAH5ModelResDownloadItem item, String configPath) {
        if (item != null && TextUtils.isEmpty(item.group)) {
            List<FAH5ModelResDownloadItem> downloadItems = getLastDownloadList();
            if (!downloadItems.isEmpty()) {
                FAH5ModelResDownloadItem firstItem = downloadItems.get(0);
                if (firstItem != null) {
                    item.group = firstItem.group;
                }
            }
        }
        super.setDownloadInfo(item, configPath);
    }


    /**
     * tme资源永不过期。
     *
     * @param enableWebviewCache true表示使用webview缓存
     */
    @Override
    public boolean isUsable(FAResDownloadItem item, boolean enableWebviewCache) {
        // Both arguments are ignored, so every item, even null, counts as usable.
        return true;
    }

    /**
     * Name sent with every batch this task enqueues.
     */
    @Override
    public String getTaskName() {
        return "TMELand";
    }
}
