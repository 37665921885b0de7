// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the kinds of ad
// material.
package com.qq.e.comm.plugin.resource;

public enum ResourceType {
    IMG, VIDEO
}
