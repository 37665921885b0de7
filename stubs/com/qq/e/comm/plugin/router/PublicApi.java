// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the APIs that the
// optional modules of its plug-in core offer.
package com.qq.e.comm.plugin.router;

public interface PublicApi {

    /** The velen web-page module; no member of it is called in this app. */
    interface VelenApi {
    }
}
