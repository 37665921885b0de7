package com.zaltatro.fanxing.allinone.sdk.main.marker;

/**
 * 标记接口
 */
public interface MainMarker {
}
