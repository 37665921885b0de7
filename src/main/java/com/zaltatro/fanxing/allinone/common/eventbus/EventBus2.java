package com.zaltatro.fanxing.allinone.common.eventbus;

/**
 * 应用内事件总线的另一个名字，getDefault() / getInstance() 返回 common.event.EventBus2 的同一个实例
 */
public class EventBus2 extends com.zaltatro.fanxing.allinone.common.event.EventBus2 {

    private EventBus2() {
    }
}
