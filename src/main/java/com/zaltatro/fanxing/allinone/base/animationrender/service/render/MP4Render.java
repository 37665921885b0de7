/*
 * MP4 renderer contract that adds a main resource index processor and extra ones keyed by class.
 * It also adds a Loader whose load returns a boolean, plus prepare and reset steps on top of the
 * shared lifecycle.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

import com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor.MultiResourceIndexProcessor;

public interface MP4Render extends AnimationRenderer, RenderCapability {

    void setResourceIndexProcessor(MultiResourceIndexProcessor multiResourceIndexProcessor);

    void addMixResourceIndexProcessor(Class<?> cls, MultiResourceIndexProcessor multiResourceIndexProcessor);

    void setLoader(Loader loader);

    void prepare();

    void reset();

    interface Loader {
        boolean load();
    }

}
