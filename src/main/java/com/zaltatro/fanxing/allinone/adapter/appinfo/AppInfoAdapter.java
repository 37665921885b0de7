/*
 * Supplies two strings about the app, a primary text and a secondary text.
 */
package com.zaltatro.fanxing.allinone.adapter.appinfo;

/**
 * 应用信息适配器接口
 */
public interface AppInfoAdapter {
    String getPrimaryText();
    String getSecondaryText();
}
