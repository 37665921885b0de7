/*
 * Route module marker with no methods, looked up under the key VerifyCodeHelper.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

public interface IVerifyCodeHelper extends IRouteModule {
}
