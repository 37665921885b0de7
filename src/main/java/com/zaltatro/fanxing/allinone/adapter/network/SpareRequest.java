/*
 * Lets the first of two answers, from a main or a spare link, settle one request. The first
 * onLinkSuccess or onLinkFailure call sets linked under the object lock, logs, and records a BI
 * event with the spare flag and success as 1 or 0. It then passes the response to the ApiCallback,
 * and any later call only logs.
 */
package com.zaltatro.fanxing.allinone.adapter.network;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

public class SpareRequest {
   private final ApiCallback<ResponseEntity<JsonElement>> callback;
   private final String tag;
   /**
    * Set once by the first success or failure and never cleared, so an instance settles a single
    * request.
    */
   private boolean linked;

   public SpareRequest(String tag, ApiCallback<ResponseEntity<JsonElement>> callback) {
      this.tag = tag;
      this.callback = callback;
   }

   public synchronized boolean isLinked() {
      return this.linked;
   }

   public void onLinkSuccess(FxNetResponse<ResponseEntity<JsonElement>> response, boolean isSpare) {
      synchronized(this) {
         if (this.linked) {
            FaLogger.debug("SpareRequest", "已有链接成功，是否备用：" + (isSpare?"是":"否"));
            return;
         }

         FaLogger.debug("SpareRequest", "链接成功,是否备用：" + (isSpare?"是":"否"));
         BiReporter.onEvent("fx_spare_request_main_recommend", isSpare?"1":"0", "1");
         this.linked = true;
      }

      if (this.callback != null) {
         this.callback.onSuccess(response);
      }

   }

   public void onLinkFailure(FxNetResponse<ResponseEntity<JsonElement>> response, boolean isSpare) {
      synchronized(this) {
         if (this.linked) {
            FaLogger.debug("SpareRequest", "已有链接失败" + (isSpare?"是":"否"));
            return;
         }

         FaLogger.debug("SpareRequest", "链接失败" + (isSpare?"是":"否"));
         BiReporter.onEvent("fx_spare_request_main_recommend", isSpare?"1":"0", "0");
         // A failure also sets linked, so a later success from the other link is dropped: the
         // first answer wins either way.
         this.linked = true;
      }

      if (this.callback != null) {
         this.callback.onFailure(response);
      }

   }
}
