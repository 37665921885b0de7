/*
 * Binds a recommended-user row of the message center from a MsgRecommendCenterEntity. The
 * constructor finds the row's views once, and each bindData call refills them and sets the
 * listeners again, because a recycled holder may have shown another user. The row and the chat
 * button share one tap path to the merged item and chat listener. The avatar has its own listener,
 * and the voice view reports to the adapter.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.MsgCenterAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.voice.RecommendSignVoiceView;

/**
 * A recommended user (list type 6): avatar, nickname, signature, live tag, a chat button and the
 * voice signature, whose play and stop the adapter hears (voiceListener).
 */
public class RecommendViewHolder extends BaseViewHolder {
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView signText;
    private TextView liveTagText;
    private View chatButton;
    private RecommendSignVoiceView voiceView;
    private MsgCenterAdapter adapter;

    /**
     * bindData uses every view looked up here without a null check, so the layout must carry all
     * six ids.
     */
    public RecommendViewHolder(View itemView, MsgCenterAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        avatarView = (ImageView) itemView.findViewById(R.id.msg_center_avatar);
        nicknameText = (TextView) itemView.findViewById(R.id.msg_center_title);
        signText = (TextView) itemView.findViewById(R.id.msg_center_content);
        liveTagText = (TextView) itemView.findViewById(R.id.msg_center_live_tag);
        chatButton = itemView.findViewById(R.id.fx_rx_msg_chat_button);
        voiceView = (RecommendSignVoiceView) itemView.findViewById(R.id.recommend_voice_view);
    }

    @Override
    public void bindData(Object entity) {
        final MsgRecommendCenterEntity recommend = (MsgRecommendCenterEntity) entity;
        nicknameText.setText(recommend.nickName);
        signText.setText(recommend.sign);
        // Any positive liveStatus shows the tag, and 0 or below hides it, so a recycled row drops
        // a stale tag.
        liveTagText.setVisibility(recommend.liveStatus > 0 ? View.VISIBLE : View.GONE);
        String avatarUrl = ImageUrlHelper.getThumbnailUrl(recommend.userLogo, "200x200");
        ImageLoader.with(avatarView.getContext()).load(avatarUrl).placeholder(R.drawable.default_avatar).circleCrop().into(avatarView);
        // Passing the adapter's voiceListener lets the adapter hear this row's play and stop.
        voiceView.setVoice(recommend.voiceUrl, recommend.kugouId, adapter.voiceListener);
        View.OnClickListener chatClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and the position are both read at tap time, so setters called after
                // binding and moves of the row still take effect.
                if (getItemClickListener() != null) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            }
        };
        itemView.setOnClickListener(chatClick);
        chatButton.setOnClickListener(chatClick);
        // A tap on the avatar goes to the avatar listener instead of opening the chat.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAvatarClickListener() != null) {
                    getAvatarClickListener().onItemClick(v, getAdapterPosition());
                }
            }
        });
    }
}
