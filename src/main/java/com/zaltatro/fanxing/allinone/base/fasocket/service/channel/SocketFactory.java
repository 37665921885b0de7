/*
 * Turns an address and a numeric type into the socket handler that makes the connection and
 * reports events to the given listener.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.channel;

import com.zaltatro.fanxing.allinone.base.fasocket.core.ConnectionHandler;
import com.zaltatro.fanxing.allinone.base.fasocket.core.EventListener;
import com.zaltatro.fanxing.allinone.base.fasocket.core.iosocket.IoSocket;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.protocol.fx.FxProtocol;

public class SocketFactory {

    public static ConnectionHandler create(Address2 address, EventListener eventListener, int type ){
        ConnectionHandler handler = null;
        // Only type 1 is mapped: it builds an IoSocket from the address's host, port, timeout and
        // protocol type. Any other value leaves handler null and ends in IllegalArgumentException.
        switch (type) {
            case 1:
                handler = new IoSocket(address.getHost(), address.getPort(), address.getTimeout(), FxProtocol.fromProtocolType(address.getProtocolType()), eventListener);
                break;
            default:
                break;
        }
        if (handler == null){
            throw new IllegalArgumentException("No corresponding type");
        }

        return handler;
    }
}
