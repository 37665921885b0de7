package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * Registered with ModuleRouter under "BeatSupportHelper"; declares no methods beyond IRouteModule.
 */
public interface IBeatSupportHelper extends IRouteModule {
}
