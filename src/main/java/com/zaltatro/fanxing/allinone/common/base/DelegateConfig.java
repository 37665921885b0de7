package com.zaltatro.fanxing.allinone.common.base;

/**
 * 直播间功能代理创建时交给它的配置，由代理传给其基类；代理自己不读其中的项。
 */
public class DelegateConfig {
}
