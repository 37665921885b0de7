/*
 * Stores the bundle name of an HTML page request in the shared H5BundleLoader so later requests
 * can reuse it, then always passes the request on unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.H5BundleLoader;

public class BundleNameInterceptor implements Interceptor {
   private H5BundleLoader state;

   public BundleNameInterceptor(H5BundleLoader state) {
      this.state = state;
   }

   @Override
   public WebResponse intercept(Interceptor.Chain chain) {
      BundleRequest request = chain.getRequest();
      // Only an HTML page with a non-empty tbundle overwrites the stored name; any other request
      // leaves it as is.
      if (request.isHtmlPage() && !TextUtils.isEmpty(request.bundleName)) {
         this.state.tbundleParam = request.bundleName;
      }

      return chain.proceed(request, 0);
   }
}
