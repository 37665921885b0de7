/*
 * Supplies the accept types that a file chooser request should offer.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * 文件选择参数提供者
 */
@SuppressWarnings("unused")
public abstract class AcceptTypesProvider {
    public abstract String[] getAcceptTypes();
}
