package com.zaltatro.fanxing.allinone.common.socket;

import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;

import java.util.List;

/**
 * The room socket's connection: the room's socket is opened to the first of the config's socket
 * hosts (SocketManager.connect), and disconnect closes that connection.
 */
public class SocketConnector {

    private SocketConnector() {
    }

    public static void disconnect() {
        List<SocketHost> hosts = SocketHostProvider.getSocketHosts();
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        SocketHost host = hosts.get(0);
        SocketFacade.getInstance().close(new Node(host.host, host.port));
    }
}
