/*
 * Decides whether a request is answered from an offline bundle. When tbundle is enabled, a request
 * without its own bundle name borrows the one BundleNameInterceptor last stored in H5BundleLoader
 * and is marked forceOffline. The rest of the chain is tried first; on a miss this may report 404,
 * start a download and, for local_only requests, answer itself.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.BundleResult;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleLoader;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleSettings;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log.Logger;

import java.io.InputStream;

public class OfflineInterceptor implements Interceptor {
   private H5BundleSettings manager;
   private H5BundleLoader state;

   public OfflineInterceptor(H5BundleSettings manager, H5BundleLoader state) {
      this.manager = manager;
      this.state = state;
   }

   @Override
   public WebResponse intercept(Interceptor.Chain chain) {
      BundleRequest request = chain.getRequest();
      if (this.manager != null && this.manager.isTbundleEnabled() && TextUtils.isEmpty(request.bundleName)) {
         request.bundleName = this.state.tbundleParam;
         // forceOffline requests never report 404 or start a download below.
         request.forceOffline = true;
      }

      if (TextUtils.isEmpty(request.bundleName)) {
         return null;
      } else {
         WebResponse response = chain.proceed(request, 0);
         if (response != null) {
            Logger.info("H5BundleManager_HTMLInterceptor", "resource exists, return offline");
            return response;
         } else {
            if (!TextUtils.isEmpty(request.bundleName) && !request.forceOffline && this.manager != null) {
               this.manager.setResult(new BundleResult(404, request.url));
            }

            if (TextUtils.isEmpty(request.disableDownload) && !request.forceOffline && this.manager != null) {
               Logger.info("H5BundleManager_HTMLInterceptor", "begin to downloading...");
               this.manager.download(request.bundleName, request.getLocalOnlyMode(), request.listener);
            }

            // Without local_only a miss returns null; with it, a non-HTML resource gets an empty
            // text/plain response.
            if (TextUtils.isEmpty(request.localOnly)) {
               return null;
            } else if (!request.isHtmlPage()) {
               Logger.info("H5BundleManager_HTMLInterceptor", "not web page, return 404 not Found");
               return new WebResponse("text/plain", "UTF-8", (InputStream)null);
            } else {
               Logger.info("H5BundleManager_HTMLInterceptor", "try show loading page");
               // Marks the page as pending, then serves the loading page through this same chain,
               // whose request is the object updated above.
               this.state.hasPendingLoad = true;
               this.state.pendingUrl = request.url;
               return (new LoadingPageInterceptor(this.manager, this.state)).intercept(chain);
            }
         }
      }
   }
}
