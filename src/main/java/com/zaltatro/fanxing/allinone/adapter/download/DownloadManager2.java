/*
 * Declares a download manager in which items start, pause or stop one at a time, or start as a
 * list. Each call takes a DownloadListener2 that receives start, progress, completion, error and
 * stop events for the item. The manager also exposes storage directories and sizes, per-key limits
 * and per-item priorities. It builds plain or signed urls from a timestamp.
 */
package com.zaltatro.fanxing.allinone.adapter.download;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.download.DownloadItem;

import java.util.List;

public interface DownloadManager2 {
   void init();

   void initWith(Context context);

   void startDownload(DownloadItem item, DownloadManager2.DownloadListener2 listener);

   void startAll(List<DownloadItem> items, DownloadManager2.DownloadListener2 listener);

   void pauseDownload(DownloadItem item, DownloadManager2.DownloadListener2 listener);

   void stopDownload(DownloadItem item, DownloadManager2.DownloadListener2 listener);

   void setLimit(String key, int limit);

   void setPriority(DownloadItem item, int priority);

   void register(String name, String url, String dir, String extra);

   String getName();

   String getDir();

   String getCacheDir();

   long getFreeSize();

   long getTotalSize();

   long getUsedSize();

   long getMaxSize();

   long getMinSize();

   String buildSignedUrl(String host, String path, String key, long timestamp, String sign);

   String buildUrl(String url, long timestamp);

   /**
    * Event sink passed with each download call; every callback gets the DownloadItem it concerns.
    */
   public interface DownloadListener2 {
      void onStart(DownloadItem item);

      void onComplete(DownloadItem item);

      void onProgress(DownloadItem item, long current, long total);

      void onError(DownloadItem item);

      void onStop(DownloadItem item);
   }
}
