package com.zaltatro.fanxing.allinone.common.player;

/**
 * What a play needs: the source's path, how to play it, and whether it goes through the local
 * caching proxy (and the unicom proxy) with the proxy's cache file.
 */
public class PlayerParam {
    public String path;
    public int playType;
    public boolean useHardwareDecode;
    public boolean useProxy;
    public boolean useUnicomProxy;
    public boolean forceCloseProxy;
    public String proxyPath;
    public String proxyHash;
}
