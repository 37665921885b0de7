// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): a contract between
// the SDK and its plug-in; no member of it is called in this app.
package com.qq.e.comm.pi;

public interface SVSD {
}
