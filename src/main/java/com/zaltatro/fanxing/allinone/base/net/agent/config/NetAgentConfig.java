/*
 * Declares the network settings only as value-returning accessors, with no setters, so each
 * implementation decides where every value comes from; the interface holds no state and needs no
 * order of calls.
 */
package com.zaltatro.fanxing.allinone.base.net.agent.config;

import com.zaltatro.fanxing.allinone.base.net.agent.entity.AgentStrategy;
import com.zaltatro.fanxing.allinone.base.net.service.dispatch.impl.entity.HostIpEntry;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's network settings for its request agent: backup domains and their switching, the
 * dispatch host and DNS, host-to-IP maps and their scoring, retries, and which hosts carry
 * statistics.
 */
public interface NetAgentConfig {

    String[] getBackupDomains();

    String getDispatchHost();

    String getDnsServer();

    String getDomainIpProfilePath();

    /**
     * The weights come as a bare float array, so their count and order are fixed by the
     * implementation and its readers, not by this type.
     */
    float[] getScoreWeights();

    int getMaxRetryCount();

    boolean isRetryEnabled();

    long getRetryInterval();

    Map<String, List<String>> getHostIpMap();

    String getHostIpMapVersion();

    List<String> getIpList();

    List<String> getPreferredHosts();

    List<String> getExcludedHosts();

    /**
     * Unlike getHostIpMap, each host here maps to HostIpEntry objects rather than plain address
     * strings.
     */
    Map<String, List<HostIpEntry>> getHostIpEntries();

    boolean isDomainSwitchEnabled();

    Map<String, List<String>> getDomainGroups();

    Map<String, String> getDomainAliases();

    Map<String, List<String>> getDomainBackups();

    Map<String, Set<String>> getDomainPathSets();

    /**
     * This holds String keys like getDomainBackups, but its values are arrays rather than lists.
     */
    Map<String, String[]> getBackupDomainMap();

    /**
     * This answers for one host at a time, so callers ask per host instead of reading a whole
     * table.
     */
    boolean isSwitchableHost(String host);

    int getSwitchThreshold();

    boolean isHttpDnsEnabled();

    boolean isIpv6Enabled();

    boolean isStatisticsHost(String host);

    boolean isHostIpMapEnabled();

    boolean isTestEnv();

    AgentStrategy getStrategy();

    String getHttpDnsAccount();

    int getNetworkMode();
}
