/*
 * Base for OAID lookup strategies: a subclass prepares its provider in init, then getOaid either
 * returns a value directly or delivers it later through ResultCallback's success or error.
 */
package com.zaltatro.fanxing.common.oaid;

/**
 * 获取oaid的策略接口
 */
public abstract class IOaidStrategy {

    /**
     * 初始化OaidStrategy
     *
     * @return 初始化结果
     */
    abstract boolean init();

    /**
     * 获取oaid的接口
     *
     * @param resultCallback 获取oaid操作回调
     * @return OAID
     */
    abstract String getOaid(ResultCallback resultCallback);

    public interface ResultCallback {
        void success(String deviceId);

        void error(String message, int errorCode);
    }

    public interface MultiResultCallback {
        void success(String[] deviceIds);

        void error(String message, int errorCode);
    }

}
