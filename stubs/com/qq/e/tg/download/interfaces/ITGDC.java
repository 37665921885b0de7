// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the download
// configuration of tangram ads; no member of it is called in this app.
package com.qq.e.tg.download.interfaces;

public interface ITGDC {
}
