/*
 * Fetches one page, of size 20, of the users who liked a dynamic through HttpRequestBuilder. It
 * passes the parsed entity or the failure to the LikeListCallback supplied at construction. Paging
 * sends both the page number and the lastKugouId/lastAddTime pair of the previous page's last
 * entry.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsLikeListEntity;
import com.zaltatro.fanxing.core.common.config.AppConstants;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class DynamicLikeListLoader {
  private LikeListCallback callback;

  public interface LikeListCallback {
    void onLikeListLoaded(DynamicsLikeListEntity entity, boolean isRefresh);
    void onLikeListFailed(boolean isNetworkError, int errorCode, String errorMessage);
  }

  public DynamicLikeListLoader(LikeListCallback callback) {
    this.callback = callback;
  }

  /**
   * A null request means page 1 and a result reported as not a refresh.
   */
  public void loadLikeList(long starKugouId, String dynamicId, long lastKugouId, long lastAddTime, PagingDelegate.PagingRequest request) {
    int page = 1;
    if (request != null) {
      page = request.getPage();
    }
    HttpRequestBuilder.newBuilder()
        .url("https://api.service.example/platform_business_service/star_dynamic/v3/likeList")
        .urlConfig(FxUrlKeys.starDynamicV3LikeList)
        .param("starKugouId", String.valueOf(starKugouId))
        .param("kugouId", LoginUser.getUserId())
        .param("dynamicId", dynamicId)
        .param("page", page)
        .param("lastKugouId", lastKugouId)
        .param("lastAddTime", lastAddTime)
        .param("pageSize", 20)
        .param("appid", AppConstants.APP_ID)
        .build().execute(new ResponseCallback<DynamicsLikeListEntity>() {
      @Override
      public void onSuccess(DynamicsLikeListEntity entity) {
        handleResult(entity);
      }

      // The entity is forwarded as received, even if null, so the callback must handle a null
      // page.
      public void handleResult(DynamicsLikeListEntity entity) {
        if (callback != null) {
          boolean isRefresh = false;
          if (request != null) {
            isRefresh = request.isRefresh();
          }
          callback.onLikeListLoaded(entity, isRefresh);
        }
      }

      @Override
      public void onFail(Integer errorCode, String errorMessage) {
        if (callback != null) {
          callback.onLikeListFailed(false, errorCode, errorMessage);
        }
      }

      @Override
      public void onNetworkError() {
        if (callback != null) {
          // A network failure is reported with isNetworkError true, code -1 and an empty message.
          // A server failure passes its own code and message with the flag false.
          callback.onLikeListFailed(true, -1, "");
        }
      }
    });
  }
}
