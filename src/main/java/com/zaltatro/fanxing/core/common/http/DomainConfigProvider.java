/*
 * Supplies the network agent's domain, DNS, retry and host-switching settings, mostly read from
 * AppConstants on every call. Test environment, strategy and network mode come from
 * NetAgentSettings instead. Backup domains, the backup domain map and the dispatch host are
 * withheld as null while ProxyManager reports a proxy in use. Two static host sets are filled
 * lazily on first use under their own locks and then kept for the life of the process, provided
 * they became non-empty.
 */
package com.zaltatro.fanxing.core.common.http;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.config.NetAgentConfig;
import com.zaltatro.fanxing.allinone.base.net.agent.entity.AgentStrategy;
import com.zaltatro.fanxing.allinone.base.net.service.dispatch.impl.entity.HostIpEntry;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainConfigProvider implements NetAgentConfig {
    @Override
    public String[] getBackupDomains() {
        // 未使用代理且开启备用域名时才返回
        if(!com.zaltatro.fanxing.proxy.ProxyManager.getInstance().isProxyEnabled() && AppConstants.isBackupDomainEnabled()){
           return AppConstants.getBackupDomains();
        }
        // Null, not an empty array, is the "none" value, so callers must null-check.
        return null;
    }

    @Override
    public String getDispatchHost() {
        // Only the proxy state gates this; the backup-domain switch does not apply here.
        if(!com.zaltatro.fanxing.proxy.ProxyManager.getInstance().isProxyEnabled()){
            return AppConstants.getDispatchHost();
        }
        return null;
    }

    @Override
    public String getDnsServer() {
        return AppConstants.getDnsServer();
    }

    @Override
    public String getDomainIpProfilePath() {
        // Resolves to <filesDir>/httpdomainipprofile in the app's internal storage, reading the
        // Application through LiveDelegateHolder on every call.
        return LiveDelegateHolder.getDelegate().getApplication().getFilesDir().getAbsolutePath() + File.separator + "httpdomainipprofile";
    }

    @Override
    public float[] getScoreWeights() {
        return AppConstants.getScoreWeights();
    }

    @Override
    public int getMaxRetryCount() {
        return AppConstants.getMaxRetryCount();
    }

    @Override
    public boolean isRetryEnabled() {
        return AppConstants.isRetryEnabled();
    }

    @Override
    public long getRetryInterval() {
        return AppConstants.getRetryInterval();
    }

    @Override
    public Map<String, List<String>> getHostIpMap() {
        // The host-IP map and IP list are gated by their own switches, while getHostIpMapVersion
        // is returned unconditionally.
        return AppConstants.isHostIpMapEnabled() ? AppConstants.getHostIpMap() :  null;
    }

    @Override
    public String getHostIpMapVersion() {
        return AppConstants.getHostIpMapVersion();
    }

    @Override
    public List<String> getIpList() {
        return AppConstants.isIpListEnabled() ? AppConstants.getIpList() : null;
    }

    @Override
    public List<String> getPreferredHosts() {
        return AppConstants.getPreferredHosts();
    }

    @Override
    public List<String> getExcludedHosts() {
        return AppConstants.getExcludedHosts();
    }

    @Override
    public Map<String, List<HostIpEntry>> getHostIpEntries() {
        return AppConstants.getHostIpEntries();
    }

    @Override
    public boolean isDomainSwitchEnabled() {
        return AppConstants.isDomainSwitchEnabled();
    }

    @Override
    public Map<String, List<String>> getDomainGroups() {
        return AppConstants.getDomainGroups();
    }

    @Override
    public Map<String, String> getDomainAliases() {
        return AppConstants.getDomainAliases();
    }

    @Override
    public Map<String, List<String>> getDomainBackups() {
        return AppConstants.getDomainBackups();
    }

    @Override
    public Map<String, Set<String>> getDomainPathSets() {
        return AppConstants.getDomainPathSets();
    }

    @Override
    public Map<String, String[]> getBackupDomainMap() {
        // Stricter than getBackupDomains: the domain-switch flag must also be on.
        if(!com.zaltatro.fanxing.proxy.ProxyManager.getInstance().isProxyEnabled() && AppConstants.isBackupDomainEnabled() && AppConstants.isDomainSwitchEnabled()){
            return AppConstants.getBackupDomainMap();
        }
        return null;
    }

    /**
     * Copied once from AppConfig.getSwitchableHosts and kept; if that copy leaves the set empty,
     * it is retried on the next call.
     */
    private static final Set<String> whitelistHosts = new HashSet<>();

    @Override
    public boolean isSwitchableHost(String host) {
        // Checked before taking the lock, so a disabled switch or an empty host returns false
        // without loading the set.
        if (!AppConstants.isDomainSwitchEnabled() || TextUtils.isEmpty(host)) {
            return false;
        }
        synchronized (whitelistHosts) {
            if (whitelistHosts.isEmpty()) {
                whitelistHosts.addAll(AppConfig.getSwitchableHosts());
            }

            return whitelistHosts.contains(host);
        }
    }

    @Override
    public int getSwitchThreshold() {
        return AppConstants.getSwitchThreshold();
    }

    @Override
    public boolean isHttpDnsEnabled() {
        return AppConstants.isHttpDnsEnabled();
    }

    @Override
    public boolean isIpv6Enabled() {
        return AppConstants.isIpv6Enabled();
    }

    /**
     * Fixed list of ten statistics hosts, consulted regardless of any config flag.
     */
    private static final Set<String> statHosts = new HashSet<>();

    @Override
    public boolean isStatisticsHost(String host) {
        // 统计上报类域名
        synchronized (statHosts) {
            if (statHosts.isEmpty()) {
                statHosts.add("metrics-01.example");
                statHosts.add("metrics-02.example");
                statHosts.add("metrics-03.example");
                statHosts.add("metrics-04.example");
                statHosts.add("metrics-05.example");

                statHosts.add("metrics-06.example");
                statHosts.add("metrics-07.example");
                statHosts.add("metrics-08.example");
                statHosts.add("metrics-09.example");
                statHosts.add("metrics-10.example");
            }

            // HashSet.contains(null) returns false, so a null host is not treated as a statistics
            // host.
            return statHosts.contains(host);
        }
    }

    @Override
    public boolean isHostIpMapEnabled() {
        return AppConstants.isHostIpMapEnabled();
    }

    @Override
    public boolean isTestEnv() {
        // These three settings come from NetAgentSettings rather than AppConstants.
        return NetAgentSettings.isTestEnv();
    }

    @Override
    public AgentStrategy getStrategy() {
        return NetAgentSettings.getStrategy();
    }

    @Override
    public String getHttpDnsAccount() {
        return AppConstants.getHttpDnsAccount();
    }

    @Override
    public int getNetworkMode() {
        return NetAgentSettings.getNetworkMode();
    }
}
