package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.module.shortvideo.IProcessModule;

/**
 * The media process module that merges are made with (the route table registers it under
 * "ProcessModule"). The media SDK's process engine can't be had, so the module is this provider's
 * own handle and every process started with it fails (MediaProcessApi).
 */
public class ProcessModuleProvider implements IProcessModule {
    private static final ProcessModuleProvider INSTANCE = new ProcessModuleProvider();

    private ProcessModuleProvider() {
    }

    public static ProcessModuleProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return this;
    }
}
