package com.zaltatro.fanxing.allinone.common.browser;

/**
 * H5 调试开关与 Web 组件初始化，同 {@link BrowserHelper}
 */
public class BrowserInitializer extends BrowserHelper {

    private BrowserInitializer() {
    }
}
