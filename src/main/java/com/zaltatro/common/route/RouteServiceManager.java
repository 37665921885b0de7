package com.zaltatro.common.route;

/**
 * ModuleRouter under the name the route tables use: services registered here are the ones
 * ModuleRouter.getService finds.
 */
public class RouteServiceManager {
    public static ModuleRouter getInstance() {
        return ModuleRouter.getInstance();
    }
}
