/*
 * Binds one conversation row of the message center list from a MsgCenterEntity: name, face-parsed
 * preview text, formatted time, send-status marker, circular avatar, unread badge, anchor tag,
 * wealth level icon and a live or online indicator. The constructor looks up every view once, and
 * bindEntity sets or hides each of them on every bind, so a recycled row does not keep its
 * previous visibility states. Clicks go to the holder's item, long-click and avatar listeners,
 * with the adapter position read at click time. The adapter passed in is used only for its select
 * mode.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelIconUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.MsgCenterAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterEntity;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.face.FaceSpanParser;

public class MsgCenterHolder extends BaseViewHolder {
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView contentText;
    private TextView timeText;
    private TextView unreadText;
    private ImageView liveView;
    private ImageView onlineView;
    private TextView liveTagText;
    private ImageView richLevelView;
    private ImageView sendStatusView;
    /**
     * The owning adapter, queried for its select mode when the wealth level is drawn outside skin
     * mode.
     */
    private MsgCenterAdapter statusProvider;

    @Override
    public void bindData(Object entity) {
        bindEntity((MsgCenterEntity) entity);
    }

    public MsgCenterHolder(View itemView, MsgCenterAdapter statusProvider) {
        super(itemView);
        this.statusProvider = statusProvider;
        avatarView = (ImageView) itemView.findViewById(R.id.msg_center_avatar);
        nicknameText = (TextView) itemView.findViewById(R.id.msg_center_title);
        contentText = (TextView) itemView.findViewById(R.id.msg_center_content);
        timeText = (TextView) itemView.findViewById(R.id.msg_center_time);
        unreadText = (TextView) itemView.findViewById(R.id.msg_center_unread);
        liveTagText = (TextView) itemView.findViewById(R.id.msg_center_live_tag);
        richLevelView = (ImageView) itemView.findViewById(R.id.msg_center_rich_level);
        sendStatusView = (ImageView) itemView.findViewById(R.id.msg_center_send_status);
        onlineView = (ImageView) itemView.findViewById(R.id.msg_center_online);
        liveView = (ImageView) itemView.findViewById(R.id.msg_center_living);
        // Caps the nickname at 40% of screen width; on a 1080px-wide screen that is 432px.
        nicknameText.setMaxWidth((int) (DisplayUtils.getScreenWidth(itemView.getContext()) * 0.4f));
    }

    public void bindEntity(MsgCenterEntity entity) {
        nicknameText.setText(entity.getNickNameTitle());
        contentText.setText(FaceSpanParser.getInstance().parse(contentText.getContext(), true, contentText, entity.getSubTitle()));
        timeText.setText(String.valueOf(entity.getTimeStamp()));
        // The stamp is multiplied by 1000, so it is treated as seconds and formatted from
        // milliseconds. This text replaces the one set on the line before.
        timeText.setText(DateUtils.formatMsgTime(entity.getTimeStamp() * 1000));
        // The failed-send marker shows unless the message was sent successfully or was deleted.
        sendStatusView.setVisibility(entity.isSendSuccessOrDel() ? View.GONE : View.VISIBLE);

        // Requests a 200x200 thumbnail of the avatar, shown circle-cropped with the default avatar
        // as placeholder.
        String avatarUrl = ImageUrlHelper.getThumbnailUrl(entity.getAvatarUrl(), "200x200");
        ImageLoader.with(avatarView.getContext()).load(avatarUrl).placeholder(R.drawable.default_avatar).circleCrop().into(avatarView);
        // Any non-zero count shows the badge, with a cap on what it displays: 5 shows "5" and 150
        // shows "99+". Zero hides the badge.
        if (entity.getUnreadCount() != 0) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText((entity.getUnreadCount() > 99) ? "99+" : String.valueOf(entity.getUnreadCount()));
        } else {
            unreadText.setVisibility(View.GONE);
        }
        //主播标
        liveTagText.setVisibility(entity.isLiveRoomAnchor?View.VISIBLE:View.GONE);
        //财富等级
        if (entity.targetSenderInfo != null) {
            richLevelView.setVisibility(View.VISIBLE);
            // In skin mode the icon comes from SkinManager by the level's key, and a level of 0 or
            // less clears the image while the view stays visible. Otherwise RichLevelIconUtils
            // draws it using the adapter's select mode.
            if (AdapterConfig.isSkinResourceMode()) {
                if (entity.targetSenderInfo.richLevel > 0) {
                    Drawable richLevelDrawable = SkinManager.getInstance(richLevelView.getContext())
                            .getDrawable(RichLevelUtils.getLevelKey(entity.targetSenderInfo.richLevel));
                    richLevelView.setImageDrawable(richLevelDrawable);
                } else {
                    richLevelView.setImageResource(0);
                }
            } else {
                RichLevelIconUtils.showRichLevel(richLevelView.getContext(), entity.targetSenderInfo.richLevel, richLevelView,
                        statusProvider.getSelectMode());
            }
        } else {
            richLevelView.setVisibility(View.GONE);
        }
        //直播/在线状态

        if(entity.isLiveRoomAnchor || entity.msgCenterStatus == null){
            // The branch order sets priority. Anchors and rows with no status show neither
            // indicator, live status wins over online status, and the live animation runs only
            // while the live icon is shown.
            liveView.setVisibility(View.GONE);
            onlineView.setVisibility(View.GONE);
            stopLiveAnimation();
        }else if (entity.msgCenterStatus.liveStatus > 0) {
            liveView.setVisibility(View.VISIBLE);
            onlineView.setVisibility(View.GONE);
            startLiveAnimation();
        }else if (entity.msgCenterStatus.onlineStatus > 0) {
            liveView.setVisibility(View.GONE);
            onlineView.setVisibility(View.VISIBLE);
            stopLiveAnimation();
        }else{
            liveView.setVisibility(View.GONE);
            onlineView.setVisibility(View.GONE);
            stopLiveAnimation();
        }

        // Listeners are replaced on each bind. The long-click result comes from the listener, or
        // is false when none is set, so an unhandled long press is not consumed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemClickListener() != null) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getLongClickListener() != null) {
                    return getLongClickListener().onItemLongClick(itemView, getAdapterPosition());
                }
                return false;
            }
        });
        // Avatar taps go to the avatar listener if one is set, and otherwise fall back to the item
        // click listener.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAvatarClickListener() != null) {
                    getAvatarClickListener().onItemClick(v, getAdapterPosition());
                } else if (getItemClickListener() != null) {
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            }
        });
    }

    /**
     * Starts the live icon's frame animation; the drawable is read as an AnimationDrawable, and a
     * missing drawable is skipped.
     */
    private void startLiveAnimation() {
        if(liveView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) liveView.getDrawable();
            if(animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    /**
     * Stops the same frame animation so that a hidden live icon stops animating.
     */
    private void stopLiveAnimation() {
        if(liveView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) liveView.getDrawable();
            if(animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }
}
