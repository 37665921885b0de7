/*
 * Callbacks a comment screen implements for empty data, paging, errors and posted comments.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

public interface DynamicCommentView {
  void onNoData();

  void onPageChanged(int prevPageIndex, int pageIndex);

  void onError(Integer code, String message);

  void onCommentPosted(String atId);
}
