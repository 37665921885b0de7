package com.zaltatro.fanxing.allinone.common.event;

/**
 * 应用内事件总线的另一个名字，getDefault() / getInstance() 返回 EventBus2 的同一个实例
 */
public class AppEventCenter extends EventBus2 {

    private AppEventCenter() {
    }
}
