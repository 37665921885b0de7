package com.zaltatro.fanxing.allinone.base.famp;

import com.zaltatro.fanxing.allinone.base.famp.core.external.ExternalFeatureLoader;

/**
 * The mini-program core of this process: holds the loader of the features that the host app
 * provides.
 */
public class MPCore {

    private static final MPCore INSTANCE = new MPCore();

    private final ExternalFeatureLoader externalFeatureLoader = new ExternalFeatureLoader();

    public static MPCore getInstance() {
        return INSTANCE;
    }

    public ExternalFeatureLoader getExternalFeatureLoader() {
        return externalFeatureLoader;
    }
}
