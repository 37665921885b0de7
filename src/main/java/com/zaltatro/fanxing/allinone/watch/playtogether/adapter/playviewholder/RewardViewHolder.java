/*
 * Binds one reward card in a play-together list: the current anchor's cover, the requesting user's
 * avatar and nickname, and a title and icon picked by reward type. The constructor looks up every
 * child view once, and bindData fills them from a PtTabListUiEntity whose data is a RewardModel.
 * An optional ImageProvider can replace the bundled icons. A click opens the anchor's live room
 * through PlayMPSquareHelper, using the source tag given at construction, and sends a statistics
 * event.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.FxTextView;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramViewUtils;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.RewardModel;

/**
 * 点歌/跳舞悬赏条目
 */
public class RewardViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView coverImage;
    private ImageView iconImage;
    private FxTextView titleText;
    private View contentLayout;
    private RoundedImageView avatarImage;
    private TextView nicknameText;
    /**
     * Optional. When it is null, or its getter returns null, the bundled sing or dance icon
     * resource is used.
     */
    private ImageProvider callback;
    /**
     * Passed unchanged to openLiveRoom when the card is clicked.
     */
    private String sourceTag;

    public RewardViewHolder(View view, ImageProvider callback, String sourceTag) {
        super(view);
        this.callback = callback;
        this.sourceTag = sourceTag;
        coverImage = (RoundedImageView) view.findViewById(R.id.reward_cover);
        iconImage = (ImageView) view.findViewById(R.id.reward_icon);
        titleText = (FxTextView) view.findViewById(R.id.reward_title);
        contentLayout = view.findViewById(R.id.reward_user_layout);
        avatarImage = (RoundedImageView) view.findViewById(R.id.reward_user_avatar);
        nicknameText = (TextView) view.findViewById(R.id.reward_user_nickname);
    }

    /**
     * The position argument is not read; click reporting and margins use getAdapterPosition()
     * instead. Data that is not a RewardModel skips all content binding but still gets sizing and
     * margins.
     */
    public void bindData(PtTabListUiEntity uiData, int position) {
        if (uiData.getData() instanceof RewardModel) {
            final RewardModel reward = (RewardModel) uiData.getData();
            final RewardModel.Anchor anchor = reward.getCurrentStar();
            String anchorCover = anchor == null ? null : anchor.imgPath;
            // A missing anchor or an empty imgPath shows the default cover directly, without an
            // image load.
            if (!TextUtils.isEmpty(anchorCover)) {
                MiniProgramViewUtils.loadImage(coverImage, ImageUrlUtils.getImageUrl(anchorCover), R.drawable.reward_default_cover);
            } else {
                coverImage.setImageResource(R.drawable.reward_default_cover);
            }
            // Both user views are set visible on every bind, so a reused holder always shows them.
            contentLayout.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            MiniProgramViewUtils.loadImage(avatarImage, reward.userLogo);
            nicknameText.setText(reward.nickName);
            // Type 1 shows the song name with the sing icon. Any other type shows the fixed
            // dancing label with the dance icon.
            if (reward.rewardType == 1) {
                titleText.setText(reward.oss.songName);
                setIconDrawable(R.drawable.reward_sing_icon, callback == null ? null : callback.getPrimaryDrawable());
            } else {
                titleText.setText("跳舞中");
                setIconDrawable(R.drawable.reward_dance_icon, callback == null ? null : callback.getSecondaryDrawable());
            }
            // A status above 2 replaces either title with the anchor's nickname, or with an empty
            // string when there is no anchor.
            if (reward.status > 2) {
                titleText.setText(anchor == null ? "" : anchor.nickName);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without an anchor the click opens nothing, but the statistics event is still
                    // sent.
                    if (anchor != null) {
                        openRoom(view.getContext(), anchor.roomId, sourceTag);
                    }
                    // The reported index is the adapter position minus one, so a card at position
                    // 3 is logged as "2".
                    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_playcenter_s_room_click",
                            Integer.toString(reward.rewardType), Integer.toString(getAdapterPosition() - 1));
                }
            });
        }
        MiniProgramViewUtils.computeLayoutSize(itemView, coverImage, null, PlayMPSquareHelper.getRatio());
        // The last flag is true for odd adapter positions: position 1 passes true, position 2
        // passes false.
        MiniProgramViewUtils.applyMargins(itemView, true, getAdapterPosition() % 2 == 1);
    }

    /**
     * A non-null provider drawable wins; resId is used only as the fallback.
     */
    private void setIconDrawable(int resId, Drawable drawable) {
        if (drawable != null) {
            iconImage.setImageDrawable(drawable);
        } else {
            iconImage.setImageResource(resId);
        }
    }

    /**
     * A null context returns without opening the room.
     */
    private void openRoom(Context context, long roomId, String sourceTag) {
        if (context == null) {
            return;
        }
        PlayMPSquareHelper.openLiveRoom(context, roomId, sourceTag);
    }

    public interface ImageProvider {
        /**
         * 唱歌标题前的icon
         */
        Drawable getPrimaryDrawable();

        /**
         * 跳舞标题前的icon
         */
        Drawable getSecondaryDrawable();
    }
}
