/*
 * Mutable holder for one connection's node, address and state, filled in through setters and read
 * through SocketSession.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.session;

import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;

/**
 * session
 *
 */
public class DefaultSession implements SocketSession {

    private Node connection;
    private Address2 address;
    /**
     * Volatile so that a state set on one thread is seen by readers on other threads; it is 0
     * until setState is called.
     */
    private volatile int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    public void setConnection(Node connection) {
        this.connection = connection;
    }

    public void setAddress(Address2 address) {
        this.address = address;
    }


    public int getState() {
        return state;
    }

    @Override
    public Node getConnection() {
        return connection;
    }

    @Override
    public Address2 getAddress() {
        return address;
    }
}
