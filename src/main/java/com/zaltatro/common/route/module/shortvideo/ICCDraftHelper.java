package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * Registered with ModuleRouter under "CCDraftHelper"; declares no methods beyond IRouteModule.
 */
public interface ICCDraftHelper extends IRouteModule {
}
