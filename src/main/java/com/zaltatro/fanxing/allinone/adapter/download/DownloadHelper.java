/*
 * Declares a file check that returns an int code for a url, hash, type and file, and a per-url
 * result report.
 */
package com.zaltatro.fanxing.allinone.adapter.download;

import java.io.File;

public interface DownloadHelper {
   int verifyFile(String url, String hash, int type, File file, int flags);

   void reportResult(String url, int code, String message, int type);
}
