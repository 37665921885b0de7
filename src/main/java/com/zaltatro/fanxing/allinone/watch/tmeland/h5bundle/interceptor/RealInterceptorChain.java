/*
 * Runs a shared list of interceptors in order; each chain object holds the list, a position and
 * the request.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.interceptor;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.WebResponse;

import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
   private final List<Interceptor> interceptors;
   private final BundleRequest request;
   private final int index;

   public RealInterceptorChain(List<Interceptor> interceptors, int index, BundleRequest request) {
      this.interceptors = interceptors;
      this.index = index;
      this.request = request;
   }

   @Override
   public BundleRequest getRequest() {
      return this.request;
   }

   /**
    * Runs the interceptor at this chain's own index and hands it a chain at index + 1 + step, so
    * with step 0 that interceptor's proceed runs the next one; e.g. index 0 runs interceptor 0
    * with a chain at 1. The bounds check throws before anything runs.
    */
   @Override
   public WebResponse proceed(BundleRequest request, int step) {
      if (this.index + step >= this.interceptors.size()) {
         throw new IndexOutOfBoundsException("RealInterceptorChain index = " + this.index + "interceptors size = " + this.interceptors.size());
      } else {
         RealInterceptorChain chain = new RealInterceptorChain(this.interceptors, this.index + 1 + step, request);
         Interceptor interceptor = this.interceptors.get(this.index);
         return interceptor.intercept(chain);
      }
   }
}
