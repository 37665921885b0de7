/*
 * Implements MediaAdapter mostly by forwarding: typed config reads go to ConfigStore with the
 * caller's default, proxy URLs go to the live delegate, and feature checks go to
 * EntryRedPointHelper. checkHardwareDecodeSupport is the only method that decides anything itself,
 * returning 0 only when all of its checks pass.
 */
package com.zaltatro.fanxing.allinone.provider.media;

import android.content.Context;
import android.os.Build;

import com.zaltatro.common.player.svplayer.hardware.HardwareSupportCheck;
import com.zaltatro.fanxing.allinone.adapter.media.MediaAdapter;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.core.common.levelicon.config.ConfigStore;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.chat.connection.EntryRedPointHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class MediaProvider implements MediaAdapter {
    @Override
    public String getConfigString(String key, String defValue) {
        return ConfigStore.getString(key, defValue);
    }

    @Override
    public int getConfigInt(String key, int defValue) {
        return ConfigStore.getInt(key, defValue);
    }

    @Override
    public double getConfigDouble(String key, double defValue) {
        return ConfigStore.getDouble(key, defValue);
    }

    @Override
    public long getConfigLong(String key, long defValue) {
        return ConfigStore.getLong(key, defValue);
    }

    @Override
    public String getProxyUrl2(Context context, String url) {
        return LiveDelegateHolder.getDelegate().getProxyUrl(url);
    }

    @Override
    public boolean isFeatureEnabled(String featureName) {
        return EntryRedPointHelper.getInstance().isEnabled(featureName);
    }

    @Override
    public int checkHardwareDecodeSupport() {
        // Checks run in order and the first failing one sets the result: a stream mode other than
        // 1 gives -1, then the device check gives -2, the brand check gives -1, the H.264 check
        // gives -3, and the live room switch gives -4.
        if (LiveApiLocator.getStartApi().getDoubleStreamHelper().getDoubleStreamMode() != 1) {
            return -1;
        } else if (!DeviceUtils.isHardwareDecodeSupported()) {
            return -2;//是否支持硬解解码
        } else if (Build.VERSION.SDK_INT < 23 && Build.BRAND.contains("vivo")) {
            return -1;//android6.0以下的vivo机型默认走软解
        } else if (!HardwareSupportCheck.isSupport("video/avc", true)) {
            return -3;//判断是否支持H.264硬解码
        } else  if (LiveRoomConfig.shouldDisableHardwareDecode()) {
            return  -4;
        }
        return 0;
    }

    @Override
    public String getConfigSnapshot() {
        // ConfigStore.init() is called on every snapshot request, before the snapshot is read.
        ConfigStore.init();
        return ConfigStore.getSnapshot();
    }

    @Override
    public String passThrough(String url) {
        // Returns the URL unchanged, with no rewriting.
        return url;
    }
}
