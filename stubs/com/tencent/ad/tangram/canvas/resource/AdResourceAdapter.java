// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.resource;

/**
 * The app's resources for the canvas; the stand-in asks it for none.
 */
public interface AdResourceAdapter {
}
