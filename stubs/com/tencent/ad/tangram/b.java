// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram;

/**
 * The result of an adapter's show call: 0 when it was shown, another code when it was refused.
 */
public class b {

    public final int errorCode;

    public b(int errorCode) {
        this.errorCode = errorCode;
    }
}
