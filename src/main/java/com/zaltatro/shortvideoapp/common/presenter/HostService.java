package com.zaltatro.shortvideoapp.common.presenter;

/**
 * 主持者提供的服务；服务按其继承本接口的接口注册和查找
 */
public interface HostService {
}
