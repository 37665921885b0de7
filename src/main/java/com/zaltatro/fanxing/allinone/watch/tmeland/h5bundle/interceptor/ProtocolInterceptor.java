package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;
import com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log.Logger;

public class ProtocolInterceptor implements Interceptor {
   @Override
   public WebResponse intercept(Interceptor.Chain chain) {
      BundleRequest request = chain.getRequest();
      // The empty check runs first, so isWebProtocol never reads a null url.
      if (!TextUtils.isEmpty(request.url) && request.isWebProtocol()) {
         return chain.proceed(request, 0);
      } else {
         Logger.info("H5BundleManager_ProtocolInterceptor", TextUtils.isEmpty(request.url) ? "request.url is empty" : "request.url not WebProtocol");
         return null;
      }
   }
}
