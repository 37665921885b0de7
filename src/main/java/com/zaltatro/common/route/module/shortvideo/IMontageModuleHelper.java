package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * Registered with ModuleRouter under "MontageModuleHelper"; declares no methods beyond IRouteModule.
 */
public interface IMontageModuleHelper extends IRouteModule {
}
