/*
 * Drives the like and comment controls at the side of a dynamics list entry for one bound
 * DynamicsItem. attachView finds the views and registers taps. bindData must run before any item
 * field is read, because the refresh helpers dereference the stored item. A like tap changes the
 * item and the views at once and reports through the DynamicsActionListener. The ListQuery handler
 * later confirms, rolls back or overwrites that state when an event carries the item's id, and
 * CommentSyncEvent handling keeps the comment count and latest-comments list of the same item in
 * step.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicsActionListener;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;

import java.util.ArrayList;

/**
 * 动态列表右边交互视图 （点赞、评论）
 *
 */
public class DynamicsRightBarDelegate extends BaseActivityPresenter implements View.OnClickListener {

    private View likeLayout;
    private TextView likeNumText;
    private View commentLayout;
    private TextView commentNumText;
    private ImageView shareImage;
    private ImageView likeImage;

    /**
     * The item being shown. Its isLike, likeCnt, commentCnt and latestComments are changed in
     * place by taps and events, so any other holder of the same object sees the new values.
     */
    private DynamicsDetailEntity.DynamicsItem dynamicsItem;

    /**
     * May be null; both tap paths check it before calling.
     */
    private DynamicsActionListener callback;

    public DynamicsRightBarDelegate(Activity activity, DynamicsActionListener callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Views are looked up only after the base class has the root view; a null root leaves
        // every view field null.
        this.bindViews(view);
    }

    /**
     * Every id looked up here must exist in the layout, since likeImage, shareImage and
     * commentLayout are used right after the lookup.
     */
    public void bindViews(View view) {
        if (view == null) {
            return;
        }
        likeLayout = view.findViewById(R.id.fa_right_bar_like_layout);
        likeNumText = (TextView) view.findViewById(R.id.fa_right_bar_like_num);
        commentLayout = view.findViewById(R.id.fa_right_bar_comment_layout);
        commentNumText = (TextView) view.findViewById(R.id.fa_right_bar_comment_num);
        shareImage = (ImageView) view.findViewById(R.id.fa_right_bar_share);
        likeImage = (ImageView) view.findViewById(R.id.fa_right_bar_like_image);

        // Only the heart image and the comment area react to taps; the share button is hidden, so
        // it gets no listener.
        likeImage.setOnClickListener(this);
        shareImage.setVisibility(View.GONE);//分享关闭
        commentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Throttles rapid taps before any login or network check runs.
        if (!LoginHelper.isClickAllowed()) {
            return;
        }

        //点赞
        if (v.getId() == R.id.fa_right_bar_like_image) {
            // Signed-out users are sent to the login screen and the like state is left unchanged.
            if (!LoginUser.isLoggedIn()) {
                AppActivities.startLogin((Context) getActivity());
                return;
            }
            toggleLike();

        } else if (v.getId() == R.id.fa_right_bar_comment_layout) {
            // Opening comments is left to the listener; nothing happens until bindData has stored
            // an item.
            if (callback != null && dynamicsItem != null) {
                callback.onCommentClick(dynamicsItem);
            }
        }
    }


    /**
     * item must not be null: its commentCnt is read here, and refreshLikeState reads its id first.
     * The like views keep their old content when the item has an empty id.
     */
    public void bindData(DynamicsDetailEntity.DynamicsItem item) {
        dynamicsItem = item;
        refreshLikeState();
        commentNumText.setText(NumberFormatUtils.formatCount(item.commentCnt));
    }

    //点赞动画
    private void playLikeAnimation() {
        // Shrinks the heart to 40% and back on both axes together over 400 ms.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(likeImage, "scaleX",
                1f, 0.4f, 1f).setDuration(400);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(likeImage, "scaleY",
                1f, 0.4f, 1f).setDuration(400);

        AnimatorSet set = new AnimatorSet();
        set.play(oa1).with(oa2);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The liked icon is swapped in only once the shrink finishes, so the old icon is
                // what shrinks.
                if (likeImage != null) {
                    likeImage.setImageResource(R.drawable.fa_video_pub_play_icon_zan2_68x68);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * 点赞或者取消点赞
     */
    private void toggleLike() {
        // With no network the tap is rejected with a toast, and neither the item nor the views
        // change.
        if (!AppContext.isNetworkAvailable()) {
            FxToast.show(getActivity(), R.string.fa_no_network_tips);
            return;
        }
        if (dynamicsItem != null && this.callback != null) {
            //未登录
            if (!LoginUser.isLoggedIn()) {
                AppActivities.startLogin(getHostContext());
                return;
            }
            // Optimistic update: count, flag and views change before the server answers, and the
            // ListQuery handler later corrects them. Example: likeCnt 5 with isLike 0 becomes 6
            // with isLike 1. An empty id, or an isLike other than 0 or 1, leaves everything
            // unchanged.
            if (dynamicsItem.isLike == 0) {
                if (!TextUtils.isEmpty(dynamicsItem.id)) {
                    //做点赞操作
                    dynamicsItem.likeCnt += 1;
                    likeNumText.setText(NumberFormatUtils.formatCount(dynamicsItem.likeCnt));
                    dynamicsItem.isLike = 1;
                    playLikeAnimation();
                    callback.onLikeClick(dynamicsItem);
                }
            } else if (dynamicsItem.isLike == 1) {
                if (!TextUtils.isEmpty(dynamicsItem.id)) {
                    //取消点赞
                    if (dynamicsItem.likeCnt > 0) {
                        dynamicsItem.likeCnt -= 1;
                    }
                    // Unliking swaps the icon at once, with no animation.
                    likeImage.setImageResource(R.drawable.fa_video_pub_play_icon_zan1_68x68);
                    likeNumText.setText(NumberFormatUtils.formatCount(dynamicsItem.likeCnt));
                    dynamicsItem.isLike = 0;
                    callback.onLikeClick(dynamicsItem);
                }
            }
        }
    }

    /**
     * Events for other items are ignored by matching lastId against the bound item's id.
     */
    public void onEventMainThread(ListQuery event) {
        if (dynamicsItem == null) {
            return;
        }
        if (TextUtils.isEmpty(event.lastId) || !event.lastId.equals(dynamicsItem.id)) {
            return;
        }

        // intimacyGray overwrites the count with lastScore and leaves isLike as it is.
        if (event.intimacyGray) {
            //更新后台内容
            dynamicsItem.likeCnt = event.lastScore;
        } else if (event.refresh) {
            //网络正常
            if (event.page != dynamicsItem.isLike) {
                updateLikeState();
            } else {
                if (dynamicsItem.isLike == 1) {
                    likeImage.setImageResource(R.drawable.fa_video_pub_play_icon_zan2_68x68);
                    FxToast.show(getActivity(), R.string.fa_mv_like_success);
                }
            }
        } else {
            //网络不及时时候
            if (event.page == dynamicsItem.isLike) {
                updateLikeState();
            }
            FxToast.show((Context) getActivity(), R.string.fa_common_user_modul_no_network);
        }
        // Every matching event ends by redrawing the icon and count from the item.
        refreshLikeState();
    }

    public void onEventMainThread(CommentSyncEvent event) {
        // Events with an empty id, another item's id or a negative count are ignored; a count of
        // zero is accepted.
        if (TextUtils.isEmpty(event.dynamicId) || dynamicsItem == null || !event.dynamicId.equals(dynamicsItem.id)
                || event.commentCount < 0) {
            return;
        }
        dynamicsItem.commentCnt = event.commentCount;
        if (dynamicsItem.latestComments == null) {
            dynamicsItem.latestComments = new ArrayList<>();
        }
        // At zero or one comment the old list is dropped, so a lone new comment does not sit
        // beside stale entries.
        if (dynamicsItem.commentCnt == 0 || dynamicsItem.commentCnt == 1) {
            dynamicsItem.latestComments.clear();
        }
        if (event.parentComment != null) {
            // Both go in at index 0, parent first, so when both are present the new comment ends
            // at index 0 and its parent at index 1.
            dynamicsItem.latestComments.add(0, event.parentComment);
        }
        if (event.comment != null) {
            dynamicsItem.latestComments.add(0, event.comment);
        }
        refreshCommentCount();
    }


    /**
     * Flips isLike and moves likeCnt by exactly one in the matching direction; any isLike other
     * than 1 counts as not liked and becomes 1.
     */
    private void updateLikeState() {
        if (dynamicsItem.isLike == 1) {
            dynamicsItem.likeCnt = dynamicsItem.likeCnt - 1;
            dynamicsItem.isLike = 0;
        } else {
            dynamicsItem.likeCnt = dynamicsItem.likeCnt + 1;
            dynamicsItem.isLike = 1;
        }
    }

    private void refreshCommentCount() {
        commentNumText.setText(NumberFormatUtils.formatCount(dynamicsItem.commentCnt));
    }

    private void refreshLikeState() {
        // An empty id returns early, so the views keep whatever they last showed.
        if (TextUtils.isEmpty(dynamicsItem.id)) {
            return;
        }

        if (dynamicsItem != null) {
            likeImage.setImageResource(dynamicsItem.isLike == 1 ?
                    R.drawable.fa_video_pub_play_icon_zan2_68x68 : R.drawable.fa_video_pub_play_icon_zan1_68x68);
            likeNumText.setText(NumberFormatUtils.formatCount(dynamicsItem.likeCnt));
        }
    }

}
