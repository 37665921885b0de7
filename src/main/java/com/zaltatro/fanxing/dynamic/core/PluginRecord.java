/*
 * Mutable data holder for one plugin's name, version, size, md5 and url.
 */
package com.zaltatro.fanxing.dynamic.core;

public class PluginRecord {
    public String name;
    public String version;
    public long size;
    public String md5;
    public String url;
}
