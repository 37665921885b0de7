package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * Registered with ModuleRouter under "UserHelper"; declares no methods beyond IRouteModule.
 */
public interface IUserHelper extends IRouteModule {
}
