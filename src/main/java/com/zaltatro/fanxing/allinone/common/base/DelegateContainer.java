package com.zaltatro.fanxing.allinone.common.base;

/**
 * 持有一个页面各功能代理的容器（页面通过 getDelegateContainer 交出）
 */
public interface DelegateContainer {
}
