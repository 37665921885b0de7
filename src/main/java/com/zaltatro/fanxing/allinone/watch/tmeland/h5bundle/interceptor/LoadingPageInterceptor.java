/*
 * Answers a request with the configured loading page instead of the requested resource, reading it
 * from the app's assets or from a file on disk. The page path comes from
 * H5BundleSettings.getDefaultUrl; an empty path or a missing non-asset file gets an empty
 * text/plain response. The outcome is reported through setResult as 1001 or 200, and proceed is
 * never called.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.AppContext;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.BundleResult;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleLoader;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleSettings;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LoadingPageInterceptor implements Interceptor {
   private final String tag = "H5BundleManager_LoadBundleInterceptor";
   private H5BundleSettings manager;
   private H5BundleLoader state;

   public LoadingPageInterceptor(H5BundleSettings manager, H5BundleLoader state) {
      this.manager = manager;
      this.state = state;
   }

   @Override
   public WebResponse intercept(Interceptor.Chain chain) {
      BundleRequest request = chain.getRequest();
      Logger.info("H5BundleManager_LoadBundleInterceptor", "begin interceptor show loading page, url=" + request.url);
      String fileName = null;
      if (this.manager == null) {
         fileName = "";
      } else {
         fileName = this.manager.getDefaultUrl();
      }

      // Also reached when there is no settings object, since fileName is then "".
      if (TextUtils.isEmpty(fileName)) {
         Logger.info("H5BundleManager_LoadBundleInterceptor", "loading page not exists, return 404!!!");
         return new WebResponse("text/plain", "UTF-8", (InputStream)null);
      } else {
         InputStream in;
         File file = new File(fileName);
         // Asset paths skip the existence test because they do not name a file on disk; only other
         // paths must exist.
         if (!file.exists() && !fileName.contains("file:///android_asset/")) {
            if (this.manager != null) {
               this.manager.setResult(new BundleResult(1001, request.url));
            }

            Logger.debug("H5BundleManager_LoadBundleInterceptor", "loading page not exists, return 404 ..");
            return new WebResponse("text/plain", "UTF-8", (InputStream)null);
         } else {
            if (this.manager != null) {
               this.manager.setResult(new BundleResult(200, request.url));
            }

            in = null;

            try {
               // asset pages are opened relative to the assets root, without the "file:///android_asset/" prefix
               in = fileName.contains("file:///android_asset/") ? AppContext.getContext().getAssets().open(fileName.substring(22)) : new FileInputStream(file);
            } catch (FileNotFoundException e) {
               Logger.error("H5BundleManager_LoadBundleInterceptor", "load page NotFoundException fileName = " + fileName);
               // Returns null here, unlike the empty text/plain responses above.
               return null;
            } catch (IOException e) {
               e.printStackTrace();
            }

            Logger.debug("H5BundleManager_LoadBundleInterceptor", "show loading page");
            return new WebResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(request.url)), "UTF-8", in);
         }
      }
   }
}
