/*
 * Loads pages of a dynamic's comments and deletes single comments, handing each result to the
 * `callback` it inherits from DynamicsCommentLoader along with `context`. Every response handler
 * first checks that `callback` is non-null and that `isFinishing2()` is false, so replies that
 * arrive after the host has closed are dropped. A page loaded as a refresh also posts a
 * CommentSyncEvent on EventBus2. The event carries the total count and up to two leading comments,
 * so other screens can match the new state.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsCommentDeleteProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsCommentListProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class DynamicCommentPresenter extends DynamicsCommentLoader {

  public DynamicCommentPresenter(Context context, DynamicsCommentCallback callback) {
    super(context, callback);
  }

  @Override
  public void loadComments(final String dynamicId, String contentType, final PagingDelegate.PagingRequest helper) {
    DynamicsCommentListProtocol protocol = new DynamicsCommentListProtocol(context);
    // The first flag is true only when the paging request is both a pull refresh and a refresh.
    // The id is built by string concatenation, so a null dynamicId is sent as the text "null".
    protocol.requestCommentList(helper.isPullRefresh() && helper.isRefresh(),
        dynamicId + "",
        helper.getPage(),
        new BeanFanCallback.ObjectCallback<DynamicsCommentListEntity>() {
          @Override
          public void onObjectResult(DynamicsCommentListEntity commentListEntity, long time) {
            if (callback != null && !callback.isFinishing2()) {
              // Only a non-empty list takes this path. A null entity or an empty list falls to the
              // else branch, which reports zero comments.
              if (commentListEntity != null && commentListEntity.list != null && commentListEntity.list.size() > 0) {
                // A negative server total is clamped to 0 before it is cast to int for the count
                // callback and used in the top-comment checks below.
                if (commentListEntity.totalNum < 0) {
                  commentListEntity.totalNum = 0;
                }
                if (callback != null) {
                  callback.onCommentCountChanged((int) commentListEntity.totalNum);
                }
                if (helper.isRefresh()) {
                  DynamicsDetailEntity.DynamicsComments topCommentA = null;
                  // The first comment is copied only when the total is at least 1, and the last
                  // constructor argument 1 marks it as the first slot. For example, totalNum 1
                  // with two list entries yields only topCommentA. topCommentB needs both totalNum
                  // ≥ 2 and a list size ≥ 2, and gets 0 in that slot.
                  if (commentListEntity.totalNum > 0) {
                    if (commentListEntity.list != null && commentListEntity.list.size() > 0) {
                      DynamicsCommentListEntity.DynamicsCommentEntity original = commentListEntity.list.get(0);
                      topCommentA = new DynamicsDetailEntity.DynamicsComments(
                          0,
                          String.valueOf(original.id),
                          String.valueOf(original.atId),
                          original.kugouId,
                          original.nickName,
                          original.content,
                          original.addTime,
                          original.followKugouId,
                          original.followNickName,
                          original.followContent,
                          1);
                    }
                  }
                  DynamicsDetailEntity.DynamicsComments topCommentB = null;
                  if (commentListEntity.totalNum > 1) {
                    if (commentListEntity.list != null && commentListEntity.list.size() > 1) {
                      DynamicsCommentListEntity.DynamicsCommentEntity original = commentListEntity.list.get(1);
                      topCommentB = new DynamicsDetailEntity.DynamicsComments(
                          0,
                          String.valueOf(original.id),
                          String.valueOf(original.atId),
                          original.kugouId,
                          original.nickName,
                          original.content,
                          original.addTime,
                          original.followKugouId,
                          original.followNickName,
                          original.followContent,
                          0);
                    }
                  }
                  CommentSyncEvent event = new CommentSyncEvent(
                      1,
                      commentListEntity.totalNum,
                      dynamicId,
                      topCommentA, topCommentB);
                  EventBus2.getInstance().post(event);
                }
                if (callback != null) {
                  // More pages remain while totalPage exceeds currentPageNum. For example, 3 > 2
                  // keeps loading, and 3 > 3 stops.
                  callback.onLoadingChanged(commentListEntity.totalPage > commentListEntity.currentPageNum);
                  callback.onCommentsLoaded(commentListEntity.list, helper.isRefresh());
                }
              } else {
                // An empty refresh still broadcasts a sync event with count 0 and no top comments,
                // using the four-argument constructor.
                if (helper.isRefresh()) {
                  CommentSyncEvent event = new CommentSyncEvent(
                      1,
                      0,
                      dynamicId,
                      null);
                  EventBus2.getInstance().post(event);
                }
                if (callback != null) {
                  callback.onCommentCountChanged(0);
                }
                if (callback != null) {
                  // The loaded list is passed as null, not as an empty list, so the callback must
                  // accept null.
                  callback.onCommentsLoaded(null, helper.isRefresh());
                }
              }
            }
          }

          @Override
          public void onError(int code, String message) {
            if (callback != null && !callback.isFinishing2()) {
              callback.onCommentsFailed(code, message, false);
            }
          }

          @Override
          public void onStart() {
            if (callback != null && !callback.isFinishing2()) {
              callback.onCommentsFailed(0, "", true);
            }
          }
        });
  }

  @Override
  public void deleteComment(final String dynamicId, DynamicsCommentListEntity.DynamicsCommentEntity comment, long commenterId) {
    // comment.id is read directly, so comment must be non-null.
    new DynamicsCommentDeleteProtocol(context).deleteComment(dynamicId, comment.id, commenterId, new BeanFanCallback() {
      @Override
      public void onResult(String s, long l) {
        if (callback != null && !callback.isFinishing2()) {
          FxToast.show(context, "删除评论成功", Toast.LENGTH_SHORT);
          // After the toast, the callback is told the delete succeeded, with the code 3.
          callback.onDeleteResult(true, 3);
        }
      }

      @Override
      public void onError(int code, String message) {
        if (callback != null && !callback.isFinishing2()) {
          FxToast.show(context, "删除评论失败", Toast.LENGTH_SHORT);
        }
      }

      @Override
      public void onStart() {
        if (callback != null && !callback.isFinishing2()) {
          FxToast.show(context, "删除评论失败", Toast.LENGTH_SHORT);
        }
      }
    });
  }

  @Override
  public void likeComment(DynamicsCommentListEntity.DynamicsCommentEntity comment) {
  }
}
