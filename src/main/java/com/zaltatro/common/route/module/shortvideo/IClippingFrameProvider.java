package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideo.controller.ThumbnailController;

/**
 * Registered with ModuleRouter under "ClippingFrameProvider": makes the frame thumbnail
 * controller of a video file.
 */
public interface IClippingFrameProvider extends IRouteModule {

    ThumbnailController createController(String path);
}
