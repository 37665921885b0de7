/*
 * Implemented by modules that ModuleRouter.loadModule instantiates by class name and initializes.
 */
package com.zaltatro.common.route;

public interface ModuleInitializer {
    /**
     * 初始化模块
     */
    void init();
}
