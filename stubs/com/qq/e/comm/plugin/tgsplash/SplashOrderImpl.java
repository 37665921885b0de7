// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the splash ad
// order of its plug-in core. There is no ad server, so it orders nothing.
package com.qq.e.comm.plugin.tgsplash;

import com.qq.e.comm.pi.SOI;

public class SplashOrderImpl implements SOI {
}
