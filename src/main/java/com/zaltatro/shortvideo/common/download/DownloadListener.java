/*
 * Callbacks for a download's start, its progress and its failures with a retry count.
 */
package com.zaltatro.shortvideo.common.download;

public interface DownloadListener<T> {
  void onStart();
  void onProgress(T signature, int progress);
  void onFailed(T signature, final int error, final String errorMsg, final int retryTimes);
}
