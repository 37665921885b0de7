package com.zaltatro.common.network.netgate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the gateway SDK's ack host config, which can't be had: it keeps the configs it is
 * given by host; with none delivered, a host has no ack hosts (an empty list, never null).
 */
public class AckHostConfigManager {
    private static final AckHostConfigManager INSTANCE = new AckHostConfigManager();

    private final Map<String, AckHostConfigEntity> configs = new ConcurrentHashMap<>();

    public static AckHostConfigManager getInstance() {
        return INSTANCE;
    }

    public List<AckHostConfigEntity.UrlHostEntity> getUrlHostEntities(String host) {
        AckHostConfigEntity config = host != null ? configs.get(host) : null;
        if (config == null || config.urlHosts == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(config.urlHosts);
    }
}
