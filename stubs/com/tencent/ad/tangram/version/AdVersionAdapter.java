// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.version;

/**
 * The app's version details for the SDK; the stand-in asks for none.
 */
public interface AdVersionAdapter {
}
