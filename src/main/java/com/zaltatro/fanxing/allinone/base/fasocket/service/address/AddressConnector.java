/*
 * Contract for the part that tracks a connection's address, reports readiness and connection
 * state, and calls back once connected.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.address;

/**
 * 负责管理连接中的连接地址信息
 */
public interface AddressConnector {
    /**
     * 是否已就绪
     */
    boolean isReady();

    boolean isConnected();

    Address2 getAddress();

    void setAddress(Callback callback);

    interface Callback {
        void onConnected();
    }


}
