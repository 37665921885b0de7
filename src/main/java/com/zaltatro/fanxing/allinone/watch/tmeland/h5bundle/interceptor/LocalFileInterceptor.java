/*
 * Serves a requested resource from a downloaded bundle on disk. The path is the bundle base from
 * resolveUrl followed by the URL's host and path, and isWithinBase must accept it before the file
 * is opened. A missing file reports 1001 and a found one 200 through setResult. A found file is
 * returned with a wildcard Access-Control-Allow-Origin header, plus no-cache for HTML; every other
 * case returns null without calling proceed.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.BundleResult;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleLoader;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleSettings;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LocalFileInterceptor implements Interceptor {
   private H5BundleLoader state;
   private H5BundleSettings manager;

   public LocalFileInterceptor(H5BundleSettings manager, H5BundleLoader state) {
      this.state = state;
      this.manager = manager;
   }

   @Override
   public WebResponse intercept(Interceptor.Chain chain) {
      BundleRequest request = chain.getRequest();
      String fileName = null;
      String base = null;
      if (this.manager == null) {
         fileName = "";
      } else {
         base = this.manager.resolveUrl(request.bundleName);
         fileName = base + request.getHostAndPath();
      }

      WebResponse response = null;
      if (TextUtils.isEmpty(fileName)) {
         Logger.info("H5BundleManager_HTMLInterceptor", "file not exists");
         return null;
      } else {
         if (!isWithinBase(base, fileName, request.bundleName)) {
            Logger.info("H5BundleManager_HTMLInterceptor", "file outside bundle directory");
            return null;
         }

         File file = new File(fileName);
         if (!file.exists()) {
            if (this.manager != null) {
               this.manager.setResult(new BundleResult(1001, request.url));
            }

            return null;
         } else {
            Logger.info("H5BundleManager_HTMLInterceptor", "file exists--" + fileName);
            if (this.manager != null) {
               this.manager.setResult(new BundleResult(200, request.url));
            }

            FileInputStream in = null;

            try {
               in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
               Logger.debug("H5BundleManager_HTMLInterceptor", "FileNotFoundException fileName = " + fileName);
               return null;
            }

            Map<String, String> headers = new HashMap<String, String>() {
               {
                  this.put("Access-Control-Allow-Origin", "*");
               }
            };
            if (fileName.endsWith(".html") || fileName.endsWith(".htm")) {
               headers.put("Cache-Control", "no-cache");
            }

            response = new WebResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(request.url)), "UTF-8", in);
            response.setHeaders(headers);
            return response;
         }
      }
   }

   /**
    * True only when fileName's canonical path lies under the base directory. An empty base, or one
    * ending in a separator, is itself the directory; otherwise its parent is used, so
    * "/data/b/index" means "/data/b". Any ".." segment in bundleName, split on / or \, fails at
    * once.
    */
   private static boolean isWithinBase(String base, String fileName, String bundleName) {
      if (base == null) {
         return false;
      }
      if (bundleName != null) {
         for (String segment : bundleName.split("[/\\\\]")) {
            if ("..".equals(segment)) {
               return false;
            }
         }
      }
      try {
         File baseDir;
         if (base.isEmpty() || base.endsWith("/") || base.endsWith(File.separator)) {
            baseDir = new File(base.isEmpty() ? "." : base);
         } else {
            baseDir = new File(base).getAbsoluteFile().getParentFile();
            if (baseDir == null) {
               return false;
            }
         }
         String basePath = baseDir.getCanonicalPath();
         // The trailing separator stops a sibling such as "/data/bx/f" from matching base
         // "/data/b".
         if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
         }
         return new File(fileName).getCanonicalPath().startsWith(basePath);
      } catch (IOException e) {
         return false;
      }
   }
}
