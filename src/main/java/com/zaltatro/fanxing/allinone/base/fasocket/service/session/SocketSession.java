package com.zaltatro.fanxing.allinone.base.fasocket.service.session;

import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;

/**
 * 表示Socket一个连接的实体
 *
 */
public interface SocketSession {

    /**
     * 获取连接实体
     */
    Node getConnection();

    /**
     * 获取连接地址信息
     */
    Address2 getAddress();

}
