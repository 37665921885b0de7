package com.zaltatro.common.network.netgate;

/**
 * The net gate protocol of one host, as the host table maps it.
 */
public class HostKeyProtocolEntity {
}
