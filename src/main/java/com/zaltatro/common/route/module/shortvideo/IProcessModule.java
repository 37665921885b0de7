package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * Registered with ModuleRouter under "ProcessModule": hands out the media process module that
 * ProcessBuilder.setModule and MediaProcessApi take.
 */
public interface IProcessModule extends IRouteModule {

    Object get();
}
