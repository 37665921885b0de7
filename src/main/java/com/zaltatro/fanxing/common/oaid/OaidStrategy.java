package com.zaltatro.fanxing.common.oaid;

import com.zaltatro.fanxing.livebase.OaidHolder;

/**
 * 获取OAID策略接口
 */
public abstract class OaidStrategy {
    /**
     * 请求OAID
     *
     * @param callback OAID请求回调
     *
     * @return 此次请求返回的结果，结果通过回调返回
     */
    abstract String requestOaid(Callback callback);

    /**
     * 初始化方法，若发现调用此策略无法提供OAID的支持，则返回false
     *
     * @return 是否初始化成功并提供策略支持
     */
    abstract boolean init();

    /**
     * OAID请求回调
     */
    public interface Callback extends OaidHolder.OaidCallback {
    }
}
