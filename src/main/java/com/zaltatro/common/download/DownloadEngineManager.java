/*
 * Wraps one lazily built download engine behind a process-wide instance, forwarding task calls to
 * it and routing its callbacks back to callers. Callers register a StateListener per task id, and
 * the engine listener looks that id up under the map's own lock to forward state and status
 * events, dropping any event with a null id or payload. getEngine builds the engine on first use
 * from the config given to init or made by createConfig, loads fixed server lists and registers a
 * connectivity receiver. Each broadcast makes onNetworkChanged push network type, local addresses
 * and proxy to the engine, then notify network listeners.
 */
package com.zaltatro.common.download;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Proxy;
import android.os.StatFs;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadEngineConfig;
import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.P2PParam;
import com.zaltatro.common.filemanager.downloadengine.entity.CustomProxy;
import com.zaltatro.common.filemanager.downloadengine.entity.ProxyAddress;
import com.zaltatro.common.filemanager.downloadengine.net.proxy.ProxyProvider;
import com.zaltatro.common.network.netgate.NetgateManager;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.core.player.proxy.LocalProxyManager;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.mv.MvCacheConfig;
import com.zaltatro.fanxing.proxy.ProxyBinder;
import com.zaltatro.fanxing.proxy.ProxyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpHost;

/**
 * 下载引擎单例封装类
 */
public class DownloadEngineManager {
    /**
     * Set once by init and guards only its one-time setup; getEngine does not check it and builds
     * the engine on its own.
     */
    private boolean initialized;
    /**
     * Whichever of init or getEngine runs first fixes this config; a config passed to a later init
     * call is ignored.
     */
    private DownloadEngineConfig config;
    /**
     * Created once by getEngine under the instance lock and never cleared; onNetworkChanged reads
     * it under the same lock.
     */
    private DownloadEngine engine;

    /**
     * One listener per task id, so a second add for the same id replaces the first; guarded by
     * synchronizing on the map itself, not on the manager.
     */
    private final Map<String, StateListener> stateListeners = new HashMap<>();
    /**
     * A set, so adding the same listener twice still notifies it only once per network change.
     */
    private final Set<NetworkListener> networkListeners = new HashSet<>();
    /**
     * Callbacks handed to the engine; apart from the listener map it only writes the peer id to
     * preferences.
     */
    private final Engine.EngineListener engineListener = new Engine.EngineListener() {
        @Override
        public void onStateChanged(String taskId, DownloadStateInfo downloadStateInfo) {
            if (taskId == null || downloadStateInfo == null) {
                return;
            }
            StateListener listener;
            // The listener is fetched under the lock but called outside it, so listener code never
            // runs while holding the map lock and other threads can add or remove listeners
            // meanwhile.
            synchronized (stateListeners) {
                listener = stateListeners.get(taskId);
            }
            if (listener != null) {
                listener.onStateChanged(taskId, downloadStateInfo);
            }
        }

        @Override
        public void onStatusChanged(String taskId, DownloadStatusInfo downloadStatusInfo) {
            if (taskId == null || downloadStatusInfo == null) {
                return;
            }
            StateListener listener;
            synchronized (stateListeners) {
                listener = stateListeners.get(taskId);
            }
            if (listener != null) {
                listener.onStatusChanged(taskId, downloadStatusInfo);
            }
        }

        @Override
        public void onPeerIdChanged(long peerId) {
            // Persisted so createConfig can hand the same peer id to the engine on the next start.
            SpHelper.put(FanxingAppFacade.getApplication(), "p2p_download_peer_id", peerId);
        }

        @Override
        public void onTaskEvent(String taskId) {
        }

        @Override
        public Engine.CacheInfo getCacheInfo() {
            // Any failure while reading the cache directory or its file-system stats returns null
            // to the engine instead of throwing.
            try {
                final File cacheDir = LiveDelegateHolder.getDelegate().getApplication().getCacheDir();
                // Stats are read once here, so the returned object is a snapshot whose sizes do
                // not change on later calls.
                StatFs statFs = new StatFs(cacheDir.getPath());
                final long blockSize = statFs.getBlockSize();
                final long blockCount = statFs.getBlockCount();
                final long availableBlocks = statFs.getAvailableBlocks();
                return new Engine.CacheInfo() {
                    @Override
                    public String getCachePath() {
                        return cacheDir.getAbsolutePath();
                    }

                    @Override
                    public long getAvailableSize() {
                        // Free bytes at snapshot time, e.g. 4096-byte blocks with 250000 available
                        // gives 1024000000.
                        return blockSize * availableBlocks;
                    }

                    @Override
                    public long getMaxCacheSize() {
                        // The cache limit comes from the local proxy setting, not from the disk
                        // space measured above.
                        return LocalProxyManager.getMaxCacheSize();
                    }
                };
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean isPaused() {
            // The engine is never told it is paused, neither globally nor for a single task.
            return false;
        }

        @Override
        public boolean isTaskPaused(String taskId) {
            return false;
        }
    };
    private Engine.EngineCallback engineCallback = new Engine.EngineCallback() {
    };
    /**
     * Progress events are accepted and ignored, like the callbacks of the empty engine callback
     * above.
     */
    private Engine.ProgressListener progressListener = new Engine.ProgressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(String taskId, int index, int total) {
        }
    };
    /**
     * Supplies no headers and no proxy host for any task; the per-network proxy reaches the engine
     * through setProxy in onNetworkChanged instead.
     */
    private ProxyProvider proxyProvider = new ProxyProvider() {
        @Override
        public Header[] getHeaders(String taskId) {
            return new Header[0];
        }

        @Override
        public HttpHost getProxyHost(String taskId) {
            return null;
        }
    };
    /**
     * Registered by getEngine for connectivity changes; every broadcast reruns the full network
     * update.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    /**
     * Private so the only instance is the one held by Holder.
     */
    private DownloadEngineManager() {
    }

    /**
     * 初始化
     */
    public void initialize() {
        // Same as init with no network gate setup and a config built by createConfig.
        init(false, null);
    }

    /**
     * Optionally initialises the network gate, fixes the config if none exists yet and starts the
     * P2P cache manager; errors from the cache manager are swallowed so the call still marks
     * itself done. Repeat calls do nothing and ignore their arguments.
     */
    public synchronized void init(boolean initNetgate, DownloadEngineConfig config) {
        if (!initialized) {
            if (initNetgate) {
                NetgateManager.getInstance().init();
            }
            if (this.config == null) {
                this.config = (config != null ? config : createConfig());
            }
            try {
                P2PCacheManager.getInstance().init();
            } catch (Throwable ignored) {
            }
            initialized = true;
        }
    }

    /**
     * 获取单例
     */
    public static DownloadEngineManager getInstance() {
        // Holder is initialised on first access, so the instance is created lazily and the JVM's
        // class initialisation makes that creation thread-safe.
        return Holder.instance;
    }

    /**
     * 当调用此方法时，将开始初始化下载引擎,
     * 这个方法会在内部自动判断是否已经初始化
     */
    public synchronized DownloadEngine getEngine() {
        // Synchronized so concurrent first callers create a single engine; after that the call is
        // just a locked null check.
        if (engine == null) {
            if (config == null) {
                config = createConfig();
            }
            Logger.log("alex-mv-cache", "DownloadEngine : isMvAppCacheEnable ： " + MvCacheConfig.isMvAppCacheEnable() + " ," +
                    " maxMvCacheSize : "+ LocalProxyManager.getMaxCacheSize());
            // When app-level MV caching is on, this overrides the config's cache directory,
            // including one passed to init, with the local proxy's directory.
            if (MvCacheConfig.isMvAppCacheEnable()) {
                config.cacheDir = LocalProxyManager.CACHE_DIR;
            }
            engine = new DownloadEngine(FanxingAppFacade.getApplication(), engineListener, progressListener, engineCallback,
                    proxyProvider, config);
            // Four fixed server lists are loaded in order right after construction; setServerList
            // can pass further lists to the engine later.
            engine.setServerList(";18:203.0.113.1:6610,203.0.113.1:6611,203.0.113.1:6612,203.0.113.1:6613" +
                    ",203.0.113.1:6614,203.0.113.1:6615,203.0.113.1:6616,203.0.113.1:6617,203.0.113.1:6618" +
                    ",203.0.113.1:6619,203.0.113.1:6620,203.0.113.1:6621|203.0.113.2:6610,203.0.113.2:6611" +
                    ",203.0.113.2:6612,203.0.113.2:6613,203.0.113.2:6614,203.0.113.2:6615,203.0.113.2:6616" +
                    ",203.0.113.2:6617,203.0.113.2:6618,203.0.113.2:6619,203.0.113.2:6620,203.0.113.2:6621" +
                    "|203.0.113.3:6610,203.0.113.3:6611,203.0.113.3:6612,203.0.113.3:6613,203.0.113.3:6614" +
                    ",203.0.113.3:6615,203.0.113.3:6616,203.0.113.3:6617,203.0.113.3:6618,203.0.113.3:6619" +
                    ",203.0.113.3:6620,203.0.113.3:6621;");
            engine.setServerList(";10006:203.0.113.2:8100,203.0.113.2:8101,203.0.113.2:8102,203.0.113.2:8103" +
                    ",203.0.113.2:8104,203.0.113.2:8105,203.0.113.2:8106,203.0.113.2:8107;");
            engine.setServerList(";10007:203.0.113.2:6810,203.0.113.2:6811,203.0.113.2:6812,203.0.113.2:6813" +
                    ",203.0.113.2:6814,203.0.113.2:6815,203.0.113.2:6816,203.0.113.2:6817,203.0.113.2:6818" +
                    ",203.0.113.2:6819,203.0.113.2:6820,203.0.113.2:6821;");
            engine.setServerList(";10008:203.0.113.4:9800|203.0.113.5:9800;");
            // Registered once, only after the engine field is set, so a broadcast finds an engine
            // to update; if registration throws, the error is ignored and the engine gets no
            // network updates.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                FanxingAppFacade.getApplication().registerReceiver(networkReceiver, filter);
            } catch (Throwable ignored) {
            }
        }
        return engine;
    }

    /**
     * Replaces any listener already registered for this task id; does not create the engine.
     */
    public void addStateListener(String taskId, StateListener listener) {
        synchronized (stateListeners) {
            stateListeners.put(taskId, listener);
        }
    }

    public void removeStateListener(String taskId) {
        synchronized (stateListeners) {
            stateListeners.remove(taskId);
        }
    }

    public void addNetworkListener(NetworkListener listener) {
        synchronized (networkListeners) {
            networkListeners.add(listener);
        }
    }

    /**
     * Like every task wrapper below, goes through getEngine and so creates the engine on the first
     * such call.
     */
    public void setServerList(String serverList) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            engine.setServerList(serverList);
        }
    }

    public void setTaskPriority(String taskId, int priority) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            engine.setTaskPriority(taskId, priority);
        }
    }

    public void stopTask(String cacheKey) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            engine.stopTask(cacheKey);
        }
    }

    public void setTaskOffset(String cacheKey, long currentOffset) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            engine.setTaskOffset(cacheKey, currentOffset);
        }
    }

    public String queryTask(String cacheKey) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            return engine.queryTask(cacheKey);
        }
        return null;
    }

    /**
     * Always passes reset true, so the task is re-added before it starts.
     */
    public boolean startDownload(DownloadFileInfo downloadFileInfo, DownloadOption downloadOption) {
        return startDownloadWithReset(downloadFileInfo, downloadOption, true);
    }

    /**
     * With reset true the task is first registered again through addDownloadTask; with false an
     * already added task is started as it is. Returns the engine's start result.
     */
    public boolean startDownloadWithReset(DownloadFileInfo downloadFileInfo, DownloadOption downloadOption, boolean reset) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            if (reset) {
                engine.addDownloadTask(downloadFileInfo);
            }
            return engine.startDownload(downloadFileInfo, downloadOption);
        }
        return false;
    }

    public void addDownloadTask(DownloadFileInfo info) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            engine.addDownloadTask(info);
        }
    }

    private DownloadEngineConfig createConfig() {
        final Application application = FanxingAppFacade.getApplication();
        // Reuses the peer id saved by onPeerIdChanged, defaulting to 0; a negative stored value is
        // overwritten with 0 and 0 is used.
        long peerId = SpHelper.get(application, "p2p_download_peer_id", 0L);
        if (peerId < 0L) {
            SpHelper.put(FanxingAppFacade.getApplication(), "p2p_download_peer_id", 0L);
            peerId = 0L;
        }

        // Identity fields come from the app facade, user fields are left empty or zero, and the
        // P2P limits come from createP2PParam.
        DownloadEngineConfig config = new DownloadEngineConfig();
        config.clientType = 8200;
        config.peerId = peerId;
        config.deviceId = FanxingAppFacade.getAndroidId();
        config.versionCode = FanxingAppFacade.getVersionCode();
        config.channelId = FanxingAppFacade.getChannelId();
        config.appId = FanxingAppFacade.getAppId();
        config.extraParam = "";
        config.p2pParam = createP2PParam();
        config.pcdnEnabled = 1;
        config.guid = "";
        config.userId = 0;
        config.userType = 0;
        config.pcdnAuth = "";
        config.isVip = false;
        config.enableLocalProxy = true;
        // In lite mode nothing is set; otherwise the custom proxy is applied to the HTTP proxy
        // only for URIs the proxy manager accepts. Proxy key callbacks are ignored.
        config.proxyCallback = new Engine.ProxyCallback() {
            @Override
            public void onCustomProxy(String uri, CustomProxy customProxy) {
                if (AdapterProvider.isLiteMode()) {
                    return;
                }
                if (ProxyManager.getInstance().shouldUseProxy(uri)) {
                    ProxyManager.getInstance().getHttpProxy().setCustomProxy(uri, customProxy);
                }
            }

            @Override
            public void onProxyKey(int custkey) {
            }
        };
        return config;
    }

    /**
     * The engine is read under the instance lock but the update runs outside it, so a broadcast
     * does not hold up getEngine callers; with no engine nothing happens, listeners included.
     */
    private void onNetworkChanged() {
        DownloadEngine currentEngine;
        synchronized (this) {
            currentEngine = engine;
        }
        if (currentEngine != null) {
            Application application = FanxingAppFacade.getApplication();
            int netType = NetworkUtils.getNetworkType(application);
            String netDesc = "";
            int netGate = 0;
            ProxyAddress proxy = null;
            // Types 1, 3 and 4 get an APN-based proxy, a description such as net:3g,cmwap for type
            // 3 on that APN, and gate 2; type 2 gets gate 1; any other type keeps gate 0, an empty
            // description and no proxy.
            switch (netType) {
                case 1:
                case 3:
                case 4: {
                    String apn = NetworkUtils.getApnName(application);
                    proxy = getProxyForNetwork(apn);
                    netDesc = "net:" + getNetworkTypeName(netType) + "," + apn;
                    netGate = 2;
                    break;
                }
                case 2:
                    netGate = 1;
                    break;
            }

            // Each non-empty local address is followed by a comma, e.g. two addresses a and b give
            // "a,b,", while a null or empty list gives an empty string.
            StringBuilder ipBuilder = new StringBuilder();
            List<String> ipList = NetworkUtils.getLocalIpList(application);
            if (ipList != null) {
                for (String addr : ipList) {
                    if (!TextUtils.isEmpty(addr)) {
                        ipBuilder.append(addr);
                        ipBuilder.append(',');
                    }
                }
            }
            currentEngine.setNetworkInfo(netGate, netDesc, ipBuilder.toString());
            // Without a usable APN proxy the engine gets the system default proxy as reported by
            // android.net.Proxy.
            if (proxy == null || proxy.isInvalid()) {
                currentEngine.setProxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            } else {
                currentEngine.setProxy(proxy.getHost(), proxy.getPort());
            }

            // Listeners are copied under the lock and called outside it, so a listener may add
            // another without disturbing this iteration.
            List<NetworkListener> listeners;
            synchronized (networkListeners) {
                listeners = new ArrayList<>(networkListeners);
            }
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged();
            }
        }
    }

    /**
     * Any type other than 1, 3 or 4 gives an empty name, which only occurs for types not routed
     * through the mobile branch.
     */
    private static String getNetworkTypeName(int type) {
        switch (type) {
            case 4:
                return "2g";
            case 3:
                return "3g";
            case 1:
                return "4g";
        }
        return "";
    }

    /**
     * Known WAP APN names, matched ignoring case, map to fixed gateways on port 80; any other APN
     * uses the system default proxy, or null when its host is empty or its port is not positive.
     */
    private ProxyAddress getProxyForNetwork(String apn) {
        ProxyAddress proxy;
        if ("ctwap".equalsIgnoreCase(apn)) {
            proxy = new ProxyAddress("10.0.0.200", 80);
        } else if ("cmwap".equalsIgnoreCase(apn)) {
            proxy = new ProxyAddress("10.0.0.172", 80);
        } else if ("3gwap".equalsIgnoreCase(apn) || "uniwap".equalsIgnoreCase(apn)) {
            proxy = new ProxyAddress("10.0.0.172", 80);
        } else {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            if (TextUtils.isEmpty(host) || port <= 0) {
                proxy = null;
            } else {
                proxy = new ProxyAddress(host, port);
            }
        }
        return proxy;
    }

    /**
     * Fixed bandwidth and peer-count bounds; since there is one engine, changing them affects
     * every task.
     */
    private P2PParam createP2PParam() {
        P2PParam p2PParam = new P2PParam();
        p2PParam.setMinBandwidth(102400);
        p2PParam.setMaxBandwidth(204800);
        p2PParam.setMinPeerCount(192);
        p2PParam.setMaxPeerCount(512);
        return p2PParam;
    }

    /**
     * In lite mode the call returns before getEngine, so it neither changes P2P nor creates the
     * engine.
     */
    public void setP2PEnabled(boolean value) {
        if (AdapterProvider.isLiteMode()) {
            return;
        }
        DownloadEngine engine = getEngine();
        if (engine != null) {
            engine.setP2PEnabled(value);
        }
    }

    /**
     * Copies the proxy manager's P2P switch onto the engine and then binds the task through
     * ProxyBinder; unlike setP2PEnabled, this does not check lite mode.
     */
    public void bindProxy(String taskId) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            if (ProxyManager.getInstance().isP2PEnabled()) {
                engine.setP2PEnabled(true);
            } else {
                engine.setP2PEnabled(false);
            }
        }
        ProxyBinder.bind(engine, taskId);
    }

    public long getDownloadedSize(String taskId) {
        DownloadEngine engine = getEngine();
        if (engine != null) {
            return engine.getDownloadedSize(taskId);
        }
        return 0L;
    }

    /**
     * The same listener instance the engine was built with, so events passed to it reach the
     * registered StateListeners.
     */
    public Engine.EngineListener getEngineListener() {
        return engineListener;
    }

    /**
     * Initialised on first access to Holder.instance, which only getInstance performs.
     */
    private static final class Holder {
        public static final DownloadEngineManager instance = new DownloadEngineManager();
    }

    /**
     * Called on the thread that delivers engine events, after the map lock is released.
     */
    public static abstract interface StateListener {
        public abstract void onStateChanged(String taskId, DownloadStateInfo stateInfo);

        public abstract void onStatusChanged(String taskId, DownloadStatusInfo statusInfo);
    }

    /**
     * Called after the engine has been given the new network info.
     */
    public static abstract interface NetworkListener {
        public abstract void onNetworkChanged();
    }
}
