package com.zaltatro.shortvideoapp.module.videotemplate.model;

/**
 * Tells the template pages whether this device can run the beat templates before a picker opens:
 * they need a device with at least MIN_CORES processor cores.
 */
public class TemplateLoader {
    private static final int MIN_CORES = 4;
    private static final TemplateLoader INSTANCE = new TemplateLoader();

    public interface LoadCallback {
        void onStart();

        void onError();

        /** loaded: the device supports the templates. */
        void onLoaded(boolean loaded);
    }

    public static TemplateLoader getInstance() {
        return INSTANCE;
    }

    public void load(LoadCallback callback) {
        callback.onStart();
        callback.onLoaded(Runtime.getRuntime().availableProcessors() >= MIN_CORES);
    }
}
