package com.zaltatro.common.route;

/**
 * A module's route table: registers its pages and services when the module is set up.
 */
public interface IRouteRegistrar {
    void registerRoutes();
}
