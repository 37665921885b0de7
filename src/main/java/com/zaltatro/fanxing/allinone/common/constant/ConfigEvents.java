/*
 * Holds three empty nested classes that serve as event types; they have no fields, so the class
 * alone carries the meaning.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 配置相关的事件
 */
public class ConfigEvents {

    private ConfigEvents() {
    }

    /** 需要按新配置重新加载 */
    public static class ReloadEvent {
    }

    /** 配置已更新 */
    public static class ConfigUpdatedEvent {
    }

    /** 配置已就绪 */
    public static class ConfigReadyEvent {
    }
}
