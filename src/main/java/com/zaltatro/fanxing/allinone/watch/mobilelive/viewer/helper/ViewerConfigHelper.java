package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

import org.json.JSONObject;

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

    /** The viewer settings of the last load, or null while none has come. */
    public static JSONObject getConfig() {
        return INSTANCE.getData();
    }

    public void refresh() {
        load();
    }
}
