/*
 * Extends the renderer contract for FAElv playback with an HTTP provider for engine requests,
 * dynamic config merged into the game info, an index processor for the MP4 backend, and a start
 * overload taking a backend-only flag and extension callback.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

import com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor.MultiResourceIndexProcessor;

import java.util.Map;

public interface FAElvRender extends AnimationRenderer{

    void setHttpRequestProvider(HttpRequestProvider requestProvider);

    void setDynamicConfig(Map<String, String> configMap);

    void setMultiResourceIndexProcessor(MultiResourceIndexProcessor multiResourceIndexProcessor);

    void start(RenderSource renderSource, int repeatCount, boolean onlyPlayBackend, AnimationCallback animationCallback, RenderExtCallback extCallback);
}
