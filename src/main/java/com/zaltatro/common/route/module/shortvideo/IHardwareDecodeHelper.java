/*
 * Route module contract exposing a single boolean query, isSupported.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * 硬解相关
 */
public interface IHardwareDecodeHelper extends IRouteModule {
    boolean isSupported();
}
