package com.zaltatro.fanxing.allinone.base.net.service.dispatch.impl.entity;

/**
 * One IP address that the config names for a host, as the dispatcher resolves the host to it.
 */
public class HostIpEntry {
}
