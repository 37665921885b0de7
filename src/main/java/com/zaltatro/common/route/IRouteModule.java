package com.zaltatro.common.route;

/**
 * A module's service as the short-video router hands it out; it is registered and looked up
 * through ModuleRouter like any other route service.
 */
public interface IRouteModule extends RouteService {
}
