package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.event.KeyTimeEvent;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.event.DynamicsOperationEvent;

/**
 * The bottom bar of a full-screen dynamics card: like button and count, comment count and gift
 * count. A tap on the like button likes or unlikes the item; a tap on the gift count asks the
 * card (message 8) to send a gift.
 */
public class BottomBarDelegate extends BaseDynamicDelegate implements View.OnClickListener {

    private View likeView;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView giftCountText;
    private DynamicLikeDelegate likeDelegate;

    public BottomBarDelegate(Activity activity, Handler.Callback callback) {
        super(activity, callback);
        likeDelegate = new DynamicLikeDelegate(activity, false);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        likeView = view.findViewById(R.id.dynamics_video_like);
        likeCountText = (TextView) view.findViewById(R.id.dynamics_video_like_count);
        commentCountText = (TextView) view.findViewById(R.id.dynamics_video_comment_count);
        giftCountText = (TextView) view.findViewById(R.id.dynamics_video_gift_count);
        likeView.setOnClickListener(this);
        giftCountText.setOnClickListener(this);
    }

    public void bindItem(DynamicsDetailEntity.DynamicsItem item) {
        setItem(item);
        setLikeState(item.isLike == 1, item.likeCnt);
        refreshCommentCount();
        refreshGiftCount();
    }

    public void refreshCommentCount() {
        if (item != null && commentCountText != null) {
            commentCountText.setText(NumberFormatUtils.formatCount(item.commentCnt));
        }
    }

    public void refreshGiftCount() {
        if (item != null && giftCountText != null) {
            giftCountText.setText(NumberFormatUtils.formatCount(item.giftCnt));
        }
    }

    public void setLikeState(boolean liked, long likeCount) {
        if (likeView != null) {
            likeView.setSelected(liked);
            likeCountText.setText(NumberFormatUtils.formatCount(likeCount));
        }
    }

    /**
     * A double tap on the card: the like button pops, and when like is true an item that is not
     * liked yet gets liked.
     */
    public void showLikeAnimation(boolean like) {
        if (likeView != null) {
            likeView.setScaleX(1.3f);
            likeView.setScaleY(1.3f);
            likeView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
        if (like && item != null && item.isLike != 1) {
            toggleLike();
        }
    }

    private void toggleLike() {
        if (item == null || !ensureLoggedIn()) {
            return;
        }
        boolean like = item.isLike != 1;
        // The state changes at once; a failure event puts it back.
        item.isLike = like ? 1 : 0;
        item.likeCnt = Math.max(0, item.likeCnt + (like ? 1 : -1));
        setLikeState(like, item.likeCnt);
        likeDelegate.toggleLike(item.id, like ? 1 : 2, "fx_dynamics_content_like_success", String.valueOf(getPosition()));
    }

    public void onEventMainThread(DynamicsOperationEvent event) {
        if (event.type != 3 || event.success || item == null || !item.id.equals(event.dynamicId)) {
            return;
        }
        boolean like = event.action == 1;
        if ((item.isLike == 1) == like) {
            item.isLike = like ? 0 : 1;
            item.likeCnt = Math.max(0, item.likeCnt + (like ? -1 : 1));
            setLikeState(item.isLike == 1, item.likeCnt);
        }
    }

    /** A gift was sent to this dynamic from its gift panel: time carries the new gift count. */
    public void onEventMainThread(KeyTimeEvent event) {
        // As the short-video gift count does, the number never goes down.
        if (event == null || item == null || item.id == null || !item.id.equals(event.key) || event.time < item.giftCnt) {
            return;
        }
        item.giftCnt = event.time;
        refreshGiftCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dynamics_video_like) {
            toggleLike();
        } else if (id == R.id.dynamics_video_gift_count) {
            sendMessage(obtainMessage(8));
        }
    }
}
