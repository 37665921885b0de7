package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * Registered with ModuleRouter under "ClippingFrameProvider"; declares no methods beyond IRouteModule.
 */
public interface IClippingFrameProvider extends IRouteModule {
}
