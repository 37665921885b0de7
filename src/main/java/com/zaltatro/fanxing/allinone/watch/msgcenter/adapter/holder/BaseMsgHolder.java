package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.voice.SignVoiceView;

/**
 * A chat message row of BaseMsgAdapter. It finds the parts that every row has (avatar, bubble,
 * time, text, send state and relation tips), binds them for each message, opens the sender's
 * page on an avatar tap and hands a long press on the bubble to the adapter's copy/delete popup.
 * Rows override the parts they draw themselves; bind runs bindMsg, bindEntity, bindData and
 * onBindEntity in turn, and initView runs bindViews, so a row may hook in under either name.
 */
public abstract class BaseMsgHolder implements MsgItemHandler<MsgEntityBaseForUI>, View.OnClickListener,
        View.OnLongClickListener {

    /** Hears a long press on a row's bubble. */
    public interface ItemLongClickListener {
        void onItemLongClick(View view, MsgEntityBaseForUI message);
    }

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final BaseMsgAdapter adapter;
    /** Rows inside the live room's private chat are drawn on a dark background. */
    protected final boolean darkTheme;
    protected ItemLongClickListener itemLongClickListener;
    /** The list's listener of its profile card (BaseMsgAdapter.signVoiceListener). */
    protected SignVoiceView.Listener listener;

    protected View rootView;
    /** The bubble; clickView is the same view. */
    protected View contentView;
    protected View clickView;
    /** The sender's avatar; iconView is the same view. */
    protected ImageView avatarView;
    protected ImageView iconView;
    protected TextView timeView;
    protected TextView textView;
    /** The send state line under the bubble. */
    protected TextView bottomView;
    protected TextView relationTipsView;

    /** The message bound last; entity is the same message. */
    protected MsgEntityBaseForUI msgEntity;
    protected MsgEntityBaseForUI entity;

    public BaseMsgHolder(Context context, final BaseMsgAdapter adapter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
        this.darkTheme = context instanceof FALiveRoomInOneActivity;
        this.listener = adapter != null ? adapter.signVoiceListener : null;
        this.itemLongClickListener = new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, MsgEntityBaseForUI message) {
                if (adapter != null) {
                    adapter.showPopup(view, message);
                }
            }
        };
    }

    @Override
    public void bind(MsgEntityBaseForUI message) {
        this.msgEntity = message;
        this.entity = message;
        bindMsg(message);
    }

    public void bindMsg(MsgEntityBaseForUI message) {
        bindEntity(message);
    }

    public void bindEntity(MsgEntityBaseForUI message) {
        bindData(message);
    }

    protected void bindData(MsgEntityBaseForUI message) {
        onBindEntity(message);
    }

    protected void initView(View view) {
        bindViews(view);
    }

    /** Finds the common parts of the row's view; a layout without one of them leaves it null. */
    protected void bindViews(View view) {
        this.rootView = view;
        this.contentView = view.findViewById(R.id.msg_content);
        this.clickView = this.contentView;
        this.avatarView = (ImageView) view.findViewById(R.id.msg_avatar);
        this.iconView = this.avatarView;
        this.timeView = (TextView) view.findViewById(R.id.msg_time);
        this.textView = (TextView) view.findViewById(R.id.msg_text);
        this.bottomView = (TextView) view.findViewById(R.id.msg_send_tips);
        this.relationTipsView = (TextView) view.findViewById(R.id.msg_relation_tips);
        if (this.contentView != null) {
            this.contentView.setOnLongClickListener(this);
        }
        if (this.avatarView != null) {
            this.avatarView.setOnClickListener(this);
        }
    }

    /**
     * Binds the common parts: the time (shown where updateShowTime asked for it), the text, the
     * failure or send tips, and the avatar of the sender (the chat partner on the left, the user
     * on the right).
     */
    protected void onBindEntity(MsgEntityBaseForUI message) {
        if (message == null) {
            return;
        }
        if (this.timeView != null) {
            this.timeView.setText(adapter != null ? adapter.getTimeText(message.addtime) : null);
            this.timeView.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
        }
        if (this.textView != null) {
            this.textView.setText(message.getTextContent());
            this.textView.setTextColor(getMsgTextColor());
        }
        if (this.bottomView != null) {
            String tips = message.sendState == MsgEntity.SEND_STATE_FAIL ? message.getErrorMsg() : message.getSendTips();
            this.bottomView.setText(tips);
            this.bottomView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        }
        if (this.relationTipsView != null) {
            this.relationTipsView.setVisibility(View.GONE);
        }
        String logo;
        if (message.isLeftView()) {
            logo = adapter != null && adapter.getGuestInfo() != null ? adapter.getGuestInfo().getUserLogo() : null;
        } else {
            logo = UserSession.getUserLogo();
        }
        loadLogo(logo);
    }

    public void loadLogo(String logoUrl) {
        if (this.avatarView == null) {
            return;
        }
        ImageLoader.with(this.avatarView.getContext()).load(ImageUrlHelper.getThumbnailUrl(logoUrl, "200x200"))
                .placeholder(R.drawable.default_avatar).circleCrop().into(this.avatarView);
    }

    /** The widest a bubble's text may be: the screen less the avatars and margins of both sides. */
    protected int getMaxMsgWidth() {
        return DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 130);
    }

    protected int maxContentWidth() {
        return getMaxMsgWidth();
    }

    /** White on the user's own bubbles and on the dark theme, dark grey on received ones. */
    protected int getMsgTextColor() {
        if (this.darkTheme || (this.msgEntity != null && !this.msgEntity.isLeftView())) {
            return Color.WHITE;
        }
        return 0xFF333333;
    }

    @Override
    public void onClick(View view) {
        if (view == this.avatarView && this.msgEntity != null && this.msgEntity.isLeftView() && adapter != null) {
            adapter.onAvatarClick(this.msgEntity);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
