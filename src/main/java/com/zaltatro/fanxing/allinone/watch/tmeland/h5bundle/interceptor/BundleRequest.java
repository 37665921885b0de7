/*
 * Holds one intercepted URL with the tbundle, local_only and disable_download query values read
 * from it, plus the substring tests the interceptors use to choose how to answer.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleSettings;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5PageHost;

public class BundleRequest {
   public String bundleName;
   public String localOnly;
   public String disableDownload;
   public H5PageHost bundle;
   public Uri uri;
   public boolean forceOffline = false;
   public H5BundleSettings.ResultCallback listener;
   public String url;

   public BundleRequest(H5PageHost bundle, Uri uri, H5BundleSettings.ResultCallback listener) {
      this.bundle = bundle;
      this.uri = uri;
      this.listener = listener;
      this.bundleName = uri.getQueryParameter("tbundle");
      this.localOnly = uri.getQueryParameter("local_only");
      this.disableDownload = uri.getQueryParameter("disable_download");
      this.url = uri.toString();
   }

   public boolean isWebProtocol() {
      // A plain substring test, so the scheme string counts wherever it appears in the URL.
      return this.url.contains("https://") || this.url.contains("http://");
   }

   public boolean isHtmlPage() {
      if (TextUtils.isEmpty(this.url)) {
         return false;
      } else {
         return this.url.contains(".html") || this.url.contains(".htm");
      }
   }

   public String getHostAndPath() {
      return this.uri.getHost() + this.uri.getPath();
   }

   public int getLocalOnlyMode() {
      // Any non-empty local_only value, even "0", gives mode 1; absent or empty gives 0.
      return TextUtils.isEmpty(this.localOnly) ? 0 : 1;
   }
}
