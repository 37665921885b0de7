/*
 * Keeps a video's comment-count label in step with the server and with count events. Binding a
 * video shows its stored commentCnt, then sends one count request through VideoApi. The request
 * result, or a CommentCountEvent for the same short video id, overwrites entity.video.commentCnt
 * and redraws the label. The comment panel dialog is built on first use and reused after that.
 * Each request gets a fresh CommentCallback, which holds the delegate weakly, and only the newest
 * callback is acted on. attachView must run first, because the label is looked up there.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.modul.video.api.VideoApi;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;
import com.zaltatro.fanxing.modul.video.ui.CommentPanelDialog;
import com.zaltatro.fanxing.shortvideo.player.entity.CommentCountEvent;
import com.zaltatro.fanxing.shortvideo.player.entity.SVCommentListResult;

import java.lang.ref.WeakReference;

public class CommentCountDelegate extends AbstractVideoDelegate {
    private VideoEntity entity;
    private TextView commentCountView;
    private boolean loading;
    private String loadingVideoId;
    private VideoApi commentLoader = new VideoApi();
    private CommentCallback commentCallback;
    private CommentPanelDialog commentDialog;
    private DialogInterface.OnDismissListener dismissListener;

    public CommentCountDelegate(BaseVideoPlayFragment owner, Handler.Callback callback) {
        super(owner, callback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (rootView != null) {
            // Until this runs the label is null, and every count update skips drawing.
            commentCountView = rootView.findViewById(R.id.fa_right_bar_comment_num);
        }
    }

    @Override
    public void setCurrentVideo(VideoEntity videoEntity) {
        if (videoEntity != null) {
            bindEntity(videoEntity);
            // The count is only fetched when the entity carries video data. loadComments also
            // needs a non-empty shortVideoId.
            if (entity.video != null) {
                loadComments();
            }
        }
    }

    /**
     * Only stores the entity and shows its cached count, without any network request. Callers that
     * want a fresh count use setCurrentVideo.
     */
    public void bindEntity(VideoEntity videoEntity) {
        if (videoEntity != null) {
            this.entity = videoEntity;
            if (this.entity.video != null) {
                updateCommentCount(this.entity.video.commentCnt);
            }
        }
    }

    /**
     * The label text comes from entity.video.commentCnt, not from the total argument, so callers
     * write commentCnt before calling this. The value is clamped at zero, so a stored -3 shows as
     * the formatted 0. Drawing needs entity and entity.video to be non-null whenever the label
     * exists.
     */
    private void updateCommentCount(long total) {
        int sign = 0;
        if (total < 0) {
            sign = -1;
        } else if (total == 0) {
            sign = 0;
        } else {
            sign = 1;
        }
        if (commentCountView != null) {
            commentCountView.setText(NumberFormatUtils.formatCount(Math.max(entity.video.commentCnt, 0)));
        }

    }

    /**
     * The listener is only copied onto the dialog when the dialog is created. It must be set
     * before the first showCommentDialog call to take effect.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The dialog is created once, so only the pageFrom of the first call is used. It opens only
     * for a video with a non-empty short id, and a second call while it is showing does nothing.
     */
    public void showCommentDialog(int pageFrom) {
        if (commentDialog == null) {
            commentDialog = new CommentPanelDialog(getActivity(), pageFrom);
            commentDialog.setPageId(811428667);
            if (dismissListener != null) {
                commentDialog.setOnDismissListener(dismissListener);
            }
        }
        if (entity != null && entity.video != null &&
                !TextUtils.isEmpty(entity.video.shortVideoId)) {
            if (!commentDialog.isShowing()) {
                commentDialog.openForVideo(entity);
            }
        }
    }

    /**
     * The event is applied only when its shortVideoId equals the bound video's id and the label is
     * attached. A negative count is clamped to 0, and the clamped value is also written back into
     * the event object.
     */
    public void onEventMainThread(CommentCountEvent event) {
        if (event != null && entity != null && entity.video != null) {
            if (!TextUtils.isEmpty(entity.video.shortVideoId) && entity.video.shortVideoId.equals(event.shortVideoId) && commentCountView != null) {
                if (event.count < 0) {
                    event.count = 0;
                }
                entity.video.commentCnt = event.count;
                updateCommentCount(entity.video.commentCnt);
            }
        }
    }

    private void loadComments() {
        if (isDestroyed()) {
            return;
        }
        if (entity != null && entity.video != null && !TextUtils.isEmpty(entity.video.shortVideoId)) {
            // One request at a time per video. A request for another video replaces the pending
            // one, whose callbacks are then ignored.
            if (loading && entity.video.shortVideoId.equals(loadingVideoId)) {
                return;
            }
            if (commentLoader != null) {
                loading = true;
                loadingVideoId = entity.video.shortVideoId;
                // A new instance per request becomes the current callback. Callbacks from earlier
                // requests then fail the identity check and return without touching state.
                commentCallback = new CommentCallback(this);
                commentLoader.loadComments(activity, entity.video.shortVideoId, 1, 1, commentCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The stored listener and the dialog's listener are both cleared before dismissing.
        // Tearing down the dialog then does not call back into the owner.
        setOnDismissListener((DialogInterface.OnDismissListener) null);
        if (commentDialog != null) {
            commentDialog.setOnDismissListener(null);
            commentDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Static, and holds its delegate weakly, so a pending request does not keep a destroyed
     * delegate alive. If the delegate has been collected, the response is dropped.
     */
    public static class CommentCallback implements VideoApi.CommentListListener {
        private WeakReference<CommentCountDelegate> outer;

        public CommentCallback(CommentCountDelegate ref) {
            outer = new WeakReference<>(ref);
        }

        @Override
        public void onCommentsLoaded(SVCommentListResult result, long sessionId) {
            if (outer != null) {
                CommentCountDelegate ref = outer.get();
                if (ref != null) {
                    // A superseded callback returns here without clearing loading, because that
                    // flag now belongs to the newer request.
                    if (ref.isDestroyed() || ref.commentCallback != this) {
                        return;
                    }
                    ref.loading = false;
                    if (result != null) {
                        if (ref.entity != null && ref.entity.video != null) {
                            // The server's count replaces the cached one. updateCommentCount then
                            // clamps it at zero only for display.
                            ref.entity.video.commentCnt = result.count;
                            ref.updateCommentCount(ref.entity.video.commentCnt);
                        }
                    }
                }
            }
        }

        @Override
        public void onCommentsFailed(boolean fromCache, int errorCode, String message, long sessionId) {
            if (outer != null) {
                CommentCountDelegate ref = outer.get();
                if (ref != null) {
                    if (ref.isDestroyed() || ref.commentCallback != this) {
                        return;
                    }
                    ref.loading = false;
                    // Only error code -1 triggers a redraw here. Other failures just end the
                    // loading state.
                    if (errorCode == -1) {
                        ref.updateCommentCount(0);
                    }
                }
            }
        }
    }
}
