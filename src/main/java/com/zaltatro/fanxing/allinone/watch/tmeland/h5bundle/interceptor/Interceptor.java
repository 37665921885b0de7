/*
 * One step of a request chain: an interceptor reads the chain's request and may hand it on through
 * proceed.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;

public interface Interceptor {
   WebResponse intercept(Interceptor.Chain chain);

   public interface Chain {
      BundleRequest getRequest();

      WebResponse proceed(BundleRequest request, int step);
   }
}
