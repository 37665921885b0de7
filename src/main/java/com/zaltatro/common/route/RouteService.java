package com.zaltatro.common.route;

/**
 * 模块路由能力抽象
 */
public interface RouteService {
}
