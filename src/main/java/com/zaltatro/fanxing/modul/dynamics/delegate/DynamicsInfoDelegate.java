package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The like and comment counts of a dynamic on its player page; a tap on either asks the page to
 * like the dynamic or to open its comments.
 */
public class DynamicsInfoDelegate extends MessageFactory implements View.OnClickListener {

    private final DynamicPlayCallback callback;
    private ImageView likeImage;
    private TextView likeNum;
    private TextView commentNum;
    private DynamicsDetailEntity.DynamicsItem item;

    public DynamicsInfoDelegate(Activity activity, DynamicPlayCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view == null) {
            return;
        }
        likeImage = view.findViewById(R.id.fa_right_bar_like_image);
        likeNum = view.findViewById(R.id.fa_right_bar_like_num);
        commentNum = view.findViewById(R.id.fa_right_bar_comment_num);
        View likeLayout = view.findViewById(R.id.fa_right_bar_like_layout);
        if (likeLayout != null) {
            likeLayout.setOnClickListener(this);
        }
        View commentLayout = view.findViewById(R.id.fa_right_bar_comment_layout);
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
    }

    public void bind(DynamicsDetailEntity.DynamicsItem item) {
        this.item = item;
        refresh();
    }

    private void refresh() {
        if (item == null) {
            return;
        }
        if (likeImage != null) {
            likeImage.setSelected(item.isLike == 1);
        }
        if (likeNum != null) {
            likeNum.setText(NumberFormatUtils.formatCount(item.likeCnt));
        }
        if (commentNum != null) {
            commentNum.setText(NumberFormatUtils.formatCount(item.commentCnt));
        }
    }

    @Override
    public void onClick(View v) {
        if (item == null || isHostInvalid()) {
            return;
        }
        if (v.getId() == R.id.fa_right_bar_like_layout) {
            callback.onLikeClick(item);
            // The like shows at once; the request's answer follows as a LikeEvent.
            item.likeCnt = Math.max(0, item.likeCnt + (item.isLike == 1 ? -1 : 1));
            item.isLike = item.isLike == 1 ? 0 : 1;
            refresh();
        } else if (v.getId() == R.id.fa_right_bar_comment_layout) {
            callback.onCommentClick(item);
        }
    }
}
