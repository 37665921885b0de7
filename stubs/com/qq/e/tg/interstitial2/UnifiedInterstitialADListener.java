// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// listener of an interstitial ad; no member of it is called in this app.
package com.qq.e.tg.interstitial2;

public interface UnifiedInterstitialADListener {
}
