package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The viewer side settings of the mobile live rooms, loaded again on each refresh.
 */
public class ViewerConfigHelper extends ConfigLoader {
    private static final ViewerConfigHelper INSTANCE = new ViewerConfigHelper();

    private ViewerConfigHelper() {
        super("/mfx/liveroom/viewerConfig");
    }

    public static ViewerConfigHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        load();
    }
}
