/*
 * Route module marker with no methods of its own, reached via ShortVideoRouter.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

public interface IModuleHelper extends IRouteModule {
}
