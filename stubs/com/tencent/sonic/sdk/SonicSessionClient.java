// Stand-in for the Tencent VasSonic web page cache SDK (com.tencent.sonic.sdk, not served by any
// registry): pre-created sessions fetch their page into the runtime's cache folder and serve it back.
package com.tencent.sonic.sdk;

/**
 * The web view side of a session.
 */
public abstract class SonicSessionClient {
}
