/*
 * Extends PlayRule with queries about a second simultaneous playback and its type.
 */
package com.zaltatro.fanxing.modul.playlist.rule;

/**
 * 多路播放规则：列表里除主播放项外再开第二路播放（类型 2、4 支持多路）
 */
public interface MultiPlayRule extends PlayRule {

    boolean isEnabled();

    /**
     * 多路播放开关是否打开
     */
    boolean isMultiPlayOn();

    int getMultiPlayType();
}
