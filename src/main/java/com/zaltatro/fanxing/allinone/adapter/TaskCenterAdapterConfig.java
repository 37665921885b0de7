package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.empty.EmptyAdapter;

/**
 * Switches of the task center that depend on the app the module runs in.
 */
public class TaskCenterAdapterConfig {

    private static final TaskCenterAdapterConfig INSTANCE = new TaskCenterAdapterConfig();

    public static TaskCenterAdapterConfig getInstance() {
        return INSTANCE;
    }

    /** The look of the task lists' empty views; null keeps the default one. */
    public EmptyAdapter getEmptyAdapter() {
        return null;
    }

    /** The lite app shows the task center without its extras. */
    public static boolean isSimpleMode() {
        return AppEnv.isLiteMode();
    }

    public static boolean isRewardAdDisabled() {
        return AdapterConfig.isAdDisabled();
    }

    public static boolean isPaddingEnabled() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isNewLayout() {
        return AdapterConfig.isFx3Style();
    }
}
