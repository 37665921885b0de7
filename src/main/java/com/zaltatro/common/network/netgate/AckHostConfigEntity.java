package com.zaltatro.common.network.netgate;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's acknowledgement hosts: for a download host, the hosts that receive its ack.
 */
public class AckHostConfigEntity {
    public String host;
    public List<UrlHostEntity> urlHosts = new ArrayList<>();

    public static class UrlHostEntity {
        public String urlHost;
    }
}
