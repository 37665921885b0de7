package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * 资源错误信息（抽象）
 */
@SuppressWarnings("unused")
public abstract class ResourceError {
    /** 获取错误码 */
    public abstract int getErrorCode();
    /** 获取描述信息 */
    public abstract CharSequence getDescription();
}
