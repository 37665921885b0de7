/*
 * Registry of named RouteService objects and of initialized modules, held in static maps that the
 * single instance shares. Services are stored and fetched by string key, and modules are loaded
 * once by class name.
 */
package com.zaltatro.common.route;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 模块路由服务
 * 注册并存储模块路由服务，处理模块路由能力的获取。
 */
public class ModuleRouter {

    private static final HashMap<String, RouteService> services = new HashMap<>();
    private static HashMap<String, ModuleInitializer> initializedModules = new HashMap<>();

    private ModuleRouter() {}

    public static ModuleRouter getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ModuleRouter instance = new ModuleRouter();
    }

    /**
     * 注册模块服务
     * @param name 模块唯一Service-Key
     * @param service 模块抽象能力服务
     */
    public void register(String name, RouteService service) {
        // A later registration under the same name replaces the earlier service.
        services.put(name, service);
    }

    public <T extends RouteService> T getService(String name) {
        RouteService service = services.get(name);

        // Unchecked cast: an unknown name yields null, and a service of the wrong type fails only
        // at the caller's assignment, with a ClassCastException.
        return (T) service;
    }

    public static void loadModule(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (initializedModules.keySet().contains(path)) {
            return;
        }

        try {
            // The class needs an accessible no-arg constructor. The path is recorded only after
            // init returns, so a failure is printed and the next call for that path tries again.
            ModuleInitializer module = (ModuleInitializer) Class.forName(path).newInstance();
            module.init();
            initializedModules.put(path, module);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
