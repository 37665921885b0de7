/*
 * Route module contract whose only member hands out an IVideoClipper.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

public interface IDownloader extends IRouteModule {

    IVideoClipper getVideoClipper();

}
