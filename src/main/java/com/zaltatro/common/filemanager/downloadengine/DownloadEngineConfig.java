package com.zaltatro.common.filemanager.downloadengine;

/**
 * What the download engine is created with: the client's identity, the cache directory, the P2P
 * bounds and the callback for custom proxies.
 */
public class DownloadEngineConfig {
    public String cacheDir;
    public int clientType;
    public long peerId;
    public String deviceId;
    public int versionCode;
    public int channelId;
    public int appId;
    public String extraParam;
    public P2PParam p2pParam;
    public int pcdnEnabled;
    public String guid;
    public long userId;
    public int userType;
    public String pcdnAuth;
    public boolean isVip;
    public boolean enableLocalProxy;
    public Engine.ProxyCallback proxyCallback;
}
