/*
 * Fills a follow-reminder row with the streamer's avatar and nickname, a content line with a
 * built-in fallback, and a follow or subscribe button. bind looks its views up on each call and
 * forces them visible. updateFollowButton then styles the button from the room's current relation:
 * subscription state in an official channel, follow state elsewhere. A button tap goes to
 * onFollowClicked, which builds follow parameters, requests the follow through FollowHelper and
 * reports a click event.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FollowRemindMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;

/**
 * 关注提醒
 */
public class FollowRemindViewHolder extends ChatViewHolders.BaseMsgViewHolder {
    public FollowRemindViewHolder(View itemView) {
        super(itemView);
        // Rounded 10 dp corners apply only when the inflated root is a RoundRelativeLayout; other
        // roots keep their shape.
        if (itemView instanceof RoundRelativeLayout) {
            ((RoundRelativeLayout) itemView).setRadius(DisplayUtils.dip2px(itemView.getContext(), 10.0f));
        }
    }

    public void bind(FollowRemindMsg message) {
        TextView followTxv = itemView.findViewById(R.id.fx_follow_remind_follow_txv);
        // Set visible explicitly on every bind, like the avatar and content views, while the close
        // icon is hidden.
        followTxv.setVisibility(View.VISIBLE);
        ImageView avaterImgv = itemView.findViewById(R.id.fx_follow_remind_avater_imgv);
        avaterImgv.setVisibility(View.VISIBLE);

        String photo = message.logo;
        // The avatar is requested at the 200x200 size and cropped to a circle, with the default
        // avatar shown on failure.
        ImageLoader.with(itemView.getContext())
                .load(ImageUrlHelper.getSizedUrl(photo, "200x200")).circle()
                .error(R.drawable.fx_default_avater)
                .into(avaterImgv);
        TextView nickNameTxv = itemView.findViewById(R.id.fx_follow_remind_nickname_txv);
        // The nickname is passed through StringUtils2.truncate with a limit of 16.
        nickNameTxv.setText(StringUtils2.truncate(message.nickName, 16, true));
        // The relation is read from LiveRoomConfig or OfficialChannelManager when bind runs, not
        // from the message.
        updateFollowButton(LiveRoomConfig.isOfficialChannel() ? OfficialChannelManager.isSubscribed() : LiveRoomConfig.isFollowed(), message);

        TextView contentTxv = itemView.findViewById(R.id.fx_follow_remind_follow_content_txv);
        contentTxv.setVisibility(View.VISIBLE);
        // A null or empty conTent falls back to the fixed default text.
        contentTxv.setText(TextUtils.isEmpty(message.conTent) ? "主播已经偷偷关注了你哦，要不要回关一波？"
                : message.conTent);

        ImageView closeImgv = itemView.findViewById(R.id.fx_gift_bg_close);
        closeImgv.setVisibility(View.GONE);
    }

    private void updateFollowButton(boolean relation, FollowRemindMsg msg) {
        if (itemView == null) {
            return;
        }
        TextView followBtn = itemView.findViewById(R.id.fx_follow_remind_follow_txv);
        // Already related: the button shows the done label in green and is disabled, so taps on it
        // are not delivered.
        if (relation) {
            followBtn.setText(LiveRoomConfig.isOfficialChannel() ? "已订阅" : "已关注");
            followBtn.setEnabled(false);
            followBtn.setTextColor(itemView.getResources().getColor(R.color.fx_green_27c553));
            followBtn.setBackgroundResource(R.drawable.fx_attentioned_friend_follow_btn_background);
        } else {
            // Label order when not related: the official channel's subscribe label first, then
            // msg.buttonText if it is non-empty, then the default follow label.
            String buttonText = "关注";
            if (msg != null && !TextUtils.isEmpty(msg.buttonText)) {
                buttonText = msg.buttonText;
            }
            followBtn.setTextColor(itemView.getResources().getColor(R.color.fx_attention_friend_follow_text_color));
            followBtn.setBackgroundResource(R.drawable.fx_attention_friend_has_follow_elite_red_background);
            followBtn.setText(LiveRoomConfig.isOfficialChannel() ? "订阅" : buttonText);
            followBtn.setEnabled(true);
        }
        // The listener is attached in both states, but a disabled button does not deliver clicks.
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClicked(msg);
            }
        });
    }

    private void onFollowClicked(FollowRemindMsg msg) {
        // When following is disabled for the room, taps do nothing, with no request and no event.
        if (LiveRoomConfig.isFollowDisabled()) {
            return;
        }
        // The BI entity is built from the message's userId.
        long starKugouId = msg.userId;
        FxFollowBiP3Entity biEntity = new FxFollowBiP3Entity(starKugouId);

        FollowParamP3Extend p3extend = new FollowParamP3Extend();

        FollowParam params = new FollowParam();
        // The source tag, the BI payloads and the success toast text travel with the follow
        // request.
        params.setSource("pullup_remind");
        params.setRoomRecomJson(FollowBiHelper.getBiKey());
        params.setBiP3(FollowBiHelper.buildFollowBiJson(p3extend));
        params.setFxFollowBiP3Entity(biEntity);
        params.setToastText(itemView.getResources().getString(R.string.fx_follow_other_success));

        // The follow targets the star id that LiveRoomConfig holds for the room, with "3" passed
        // as a string.
        FollowHelper.followWithSource(itemView.getContext(),
                LiveRoomConfig.getStarKugouId(), true, String.valueOf(3), params);
        // The click event carries the room id as text plus the value "1".
        StatisticsReporter.onEvent(itemView.getContext(),
                "fx_followback_dialogs_click", LiveRoomConfig.getRoomId() + "", "1");

    }

}
