/*
 * Adds nothing to IpcClient; it only gives the container's client a type of its own.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.ipc.client;

/**
 * The container's client ("CONTAINER_ID").
 */
public class IpcContainerClient extends IpcClient {

    public IpcContainerClient(String id) {
        super(id);
    }
}
