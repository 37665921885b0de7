/*
 * Holds one SonicSessionClient reference, fixed at construction and kept private with no accessor.
 */
package com.zaltatro.fanxing.allinone.watch.browser.sonic.preload;

import com.tencent.sonic.sdk.SonicSessionClient;

public class SessionClientHolder {
    private final SonicSessionClient sessionClient;

    public SessionClientHolder(SonicSessionClient sessionClient) {
        this.sessionClient = sessionClient;
    }
}
