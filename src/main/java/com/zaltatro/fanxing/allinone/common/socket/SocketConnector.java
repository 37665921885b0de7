package com.zaltatro.fanxing.allinone.common.socket;

import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

import java.util.List;

/**
 * The room socket's connection: the room's socket is opened to the first of the config's socket
 * hosts (SocketManager.connect), and disconnect closes that connection and stops handing on its
 * messages.
 */
public class SocketConnector {

    private SocketConnector() {
    }

    public static void disconnect() {
        SocketManager.close();
        List<SocketHost> hosts = SocketHostProvider.getSocketHosts();
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        SocketHost host = hosts.get(0);
        SocketFacade.getInstance().close(new Node(host.host, host.port));
    }
}
