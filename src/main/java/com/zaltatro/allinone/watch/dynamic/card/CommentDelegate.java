package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.entity.DynamicCommentEntityV2;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentDialogDelegate;

/**
 * The comments of a full-screen dynamics card. A tap on the card's comment count opens the
 * dynamic's comment dialog; a comment sent there comes back to the card as message 15 and the
 * count follows it.
 */
public class CommentDelegate extends BaseDynamicDelegate implements View.OnClickListener {

    private TextView countView;
    private CommentDialogDelegate commentDialog;

    public CommentDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        countView = (TextView) view.findViewById(R.id.dynamics_video_comment_count);
        if (countView != null) {
            countView.setOnClickListener(this);
        }
    }

    public void bindItem(DynamicsDetailEntity.DynamicsItem item) {
        setItem(item);
    }

    @Override
    public void onClick(View v) {
        showComments();
    }

    /** An empty dynamic opens on the input, one with comments on its list. */
    private void showComments() {
        if (item == null || isHostInvalid()) {
            return;
        }
        if (commentDialog == null) {
            commentDialog = new CommentDialogDelegate(getHostActivity(), 1);
            commentDialog.setOnCommentSendListener(new CommentDialogDelegate.OnCommentSendListener() {
                @Override
                public void onCommentSend(String commentContent, String commentKey, String shortVideoId, long toKugouId,
                                          String toLogo, String toNickName, long commentCount) {
                    DynamicCommentEntityV2 entity = new DynamicCommentEntityV2();
                    entity.dynamicId = commentKey;
                    entity.content = commentContent;
                    entity.commentCnt = commentCount;
                    sendMessage(obtainMessage(15, entity));
                }
            });
        }
        commentDialog.show(new CommentAction(item.id, item.kugouId, item.commentCnt, item.commentCnt > 0,
                item.commentCnt == 0, "", DynamicCommentType.TYPE_NORMAL));
    }

    public void onCommentAdded(DynamicsCommentListEntity.DynamicsCommentEntity entity) {
        if (item != null && String.valueOf(entity.dynamicId).equals(item.id)) {
            item.commentCnt++;
            refreshCount();
        }
    }

    /** A comment of this dynamic was edited or liked elsewhere: the count is shown again. */
    public void onCommentChanged(DynamicsCommentListEntity.DynamicsCommentEntity entity) {
        refreshCount();
    }

    public void onCommentPublished(DynamicCommentEntityV2 entity) {
        if (item == null || (entity.dynamicId != null && !entity.dynamicId.equals(item.id))) {
            return;
        }
        item.commentCnt = entity.commentCnt > 0 ? entity.commentCnt : item.commentCnt + 1;
        refreshCount();
    }

    /**
     * A single comment's page: the tree has none that takes a comment's id (the comment page,
     * DynamicsCommentActivity, takes the dynamic and its star), and nothing sends the card's
     * message 16 that calls this, so it opens nothing.
     */
    public static void showCommentDetail(Activity activity, long commentId) {
    }

    /** Drops the comment dialog; the next tap builds a fresh one. */
    public void reset() {
        if (commentDialog != null) {
            commentDialog.onDestroy();
            commentDialog = null;
        }
    }

    /**
     * Message 17 (the pager sends the page and keyboard heights): the comment dialog lays out its
     * own input, so the card has nothing to move.
     */
    public void onPlayStateChanged(int state, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reset();
    }

    private void refreshCount() {
        if (item != null && countView != null) {
            countView.setText(NumberFormatUtils.formatCount(item.commentCnt));
        }
    }
}
