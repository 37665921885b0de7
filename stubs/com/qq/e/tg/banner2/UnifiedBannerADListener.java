// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// listener of a banner ad; no member of it is called in this app.
package com.qq.e.tg.banner2;

public interface UnifiedBannerADListener {
}
