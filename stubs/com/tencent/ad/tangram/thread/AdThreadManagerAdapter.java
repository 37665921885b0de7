// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.thread;

/**
 * The app's threads for the SDK's work; the stand-in posts none.
 */
public interface AdThreadManagerAdapter {
}
