/*
 * Renders a voice message bubble in the chat item layout and toggles its playback on tap. Binding
 * reads the duration from the message's VoiceMsgBusinessExt, sizes the bubble from it, mirrors the
 * icon and label for left and right sides, shows an unread dot on unread left-side messages, and
 * starts or stops the icon animation from the entity's isCurrentPlay flag. Playback goes through
 * the VoiceMessagePresenter given to the constructor, and the playing flag set by the animation
 * methods decides whether a tap plays or stops. A recommend-anchor card can also be shown, with
 * the bottom view moved under it.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.ResIds.IdRes;
import com.zaltatro.fanxing.allinone.res.ResIds.LayoutRes;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgReadReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.VoiceMessagePresenter;

public class VoiceMsgHolder extends BaseMsgHolder implements View.OnClickListener {
    private ImageView voiceIcon;
    private TextView durationText;
    private ImageView unreadDot;
    private View recommendView;
    /**
     * bottomView's topToBottom anchor before it was moved under the recommend card; 0 means none
     * saved.
     */
    private int savedTopToBottom;
    /**
     * Set by startAnimation and cleared by stopAnimation; onClick reads it to choose between play
     * and stop.
     */
    private boolean playing;
    /**
     * True for messages drawn on the left side; picks the icon resources and decides whether the
     * unread dot may show.
     */
    private boolean leftSide;
    /**
     * Presenter passed in by the constructor; this holder only calls play and stopPlaying on it.
     */
    private VoiceMessagePresenter voicePlayer;
    private RecommendAnchorHolder relationHelper;

    @Override
    protected void bindData(MsgEntityBaseForUI entityBaseForUI) {
        bindVoiceContent((ChatMsgEntityForUI) entityBaseForUI);
    }

    @Override
    public void bindMsg(MsgEntityBaseForUI entityBaseForUI) {
        bindChatEntity((ChatMsgEntityForUI) entityBaseForUI);
    }

    public VoiceMsgHolder(Context context, BaseMsgAdapter baseMsgAdapter, VoiceMessagePresenter voiceMessagePresenter) {
        super(context, baseMsgAdapter);
        this.voicePlayer = voiceMessagePresenter;
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View inflate = inflater.inflate(LayoutRes.msg_chat_item, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    public void bindChatEntity(ChatMsgEntityForUI chatMsgEntityForUI) {
        bindVoiceContent(chatMsgEntityForUI);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Tapping the bubble reaches onClick below, which toggles playback.
        this.contentView.setOnClickListener(this);
        this.voiceIcon = (ImageView) view.findViewById(IdRes.voice_icon);
        this.voiceIcon.setVisibility(View.VISIBLE);
        this.durationText = (TextView) view.findViewById(IdRes.voice_duration);
        this.durationText.setVisibility(View.VISIBLE);
        this.unreadDot = (ImageView) view.findViewById(IdRes.voice_unread_dot);
    }

    protected void bindVoiceContent(ChatMsgEntityForUI datas) {
        super.bindData(datas);
        if (datas != null) {
            this.leftSide = datas.isLeftView();
            VoiceMsgBusinessExt voiceMsgBusinessExt = datas.msgExtInfo.getCustomExtInfo(VoiceMsgBusinessExt.class);
            // With no voice extension on the message, nothing voice-specific is bound.
            if (voiceMsgBusinessExt == null) {
                return;
            }
            // Duration is cast to int and shown with a trailing double quote, so 7 is displayed as
            // 7".
            int i = (int) voiceMsgBusinessExt.duration;
            this.durationText.setText(i + "\"");
            this.durationText.setTextColor(getMsgTextColor());
            // Bubble width grows with the voice duration, capped at a maximum
            int bubbleWidth = DisplayUtils.dip2px(this.context, 56.0f) + (DisplayUtils.dip2px(this.context, 9.4f) * i);
            // Worked example: a duration of 5 gives about 56 + 47 = 103dp, while 11 gives about
            // 159dp, which is above 150dp and is clamped; each term is converted to pixels
            // separately, so the result can differ from the dp sum by a pixel.
            int maxWidth = DisplayUtils.dip2px(this.context, 150.0f);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.contentView.getLayoutParams();
            if (bubbleWidth > maxWidth) {
                bubbleWidth = maxWidth;
            }
            layoutParams.width = bubbleWidth;
            // Setting the params again makes the new width take effect in layout.
            this.contentView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.voiceIcon.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.durationText.getLayoutParams();
            // In ConstraintLayout 0 is the parent id and -1 unsets a constraint: on the left side
            // the icon hugs the parent's left edge and the label sits to its right, while the
            // right side mirrors this with the label left of the icon.
            if (this.leftSide) {
                layoutParams2.rightToRight = -1;
                layoutParams2.leftToLeft = 0;
                layoutParams3.rightToLeft = -1;
                layoutParams3.leftToRight = this.voiceIcon.getId();
                // The unread dot shows only for left-side messages whose isRead is 0; right-side
                // messages always hide it.
                if (datas.getIsRead() == 0) {
                    this.unreadDot.setVisibility(View.VISIBLE);
                } else {
                    this.unreadDot.setVisibility(View.GONE);
                }
            } else {
                layoutParams2.rightToRight = 0;
                layoutParams2.leftToLeft = -1;
                layoutParams3.rightToLeft = this.voiceIcon.getId();
                layoutParams3.leftToRight = -1;
                this.unreadDot.setVisibility(View.GONE);
            }
            // The animation state comes from the entity on every bind, so a row showing the
            // message that is currently playing animates again after it is rebound.
            if (datas.isCurrentPlay) {
                startAnimation();
            } else {
                stopAnimation();
            }
        }
        updateRelationTips(datas);
    }

    @Override
    public boolean onLongClick(View view) {
        if ((view.getId() == IdRes.msg_content
                || view.getId() == IdRes.recommend_anchor_layout) && this.itemLongClickListener != null) {
            this.itemLongClickListener.onItemLongClick(view, this.msgEntity);
        }
        return super.onLongClick(view);
    }

    /**
     * Switches the icon to the playing resource for the side and theme, then starts it if that
     * resource loaded as an AnimationDrawable.
     */
    private void startAnimation() {
        this.playing = true;
        if (this.voiceIcon != null) {
            if (!this.leftSide) {
                this.voiceIcon.setImageResource(ResIds.voice_playing_right);
            } else if (this.darkTheme) {
                this.voiceIcon.setImageResource(ResIds.voice_playing_left_dark);
            } else {
                this.voiceIcon.setImageResource(ResIds.voice_playing_left);
            }
            AnimationDrawable animationDrawable = getAnimationDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    private void stopAnimation() {
        this.playing = false;
        if (this.voiceIcon != null) {
            this.playing = false;
            // The animation is stopped before the idle image replaces it.
            AnimationDrawable animationDrawable = getAnimationDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            if (!this.leftSide) {
                this.voiceIcon.setImageResource(ResIds.voice_idle_right);
            } else if (this.darkTheme) {
                this.voiceIcon.setImageResource(ResIds.voice_idle_left_dark);
            } else {
                this.voiceIcon.setImageResource(ResIds.voice_idle_left);
            }
        }
    }

    /**
     * Returns null when the icon has no drawable or one that is not an AnimationDrawable.
     */
    public AnimationDrawable getAnimationDrawable() {
        Drawable drawable = this.voiceIcon.getDrawable();
        if (drawable == null || !(drawable instanceof AnimationDrawable)) {
            return null;
        }
        return (AnimationDrawable) drawable;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until LoginHelper.checkLogin() passes.
        if (!LoginHelper.checkLogin()) {
            return;
        }
        if (!this.playing) {
            // First play of an unread message: log the click, mark it read locally, update the dot
            // and report the read in the background, all before playback starts.
            if (this.msgEntity != null && ((ChatMsgEntityForUI) this.msgEntity).isUnRead()) {
                Statistics.onEvent(this.context, FAStatisticsKey.fx_message_voice_msg_read_click.getKey());
                ((ChatMsgEntityForUI) this.msgEntity).updateReadStatus(true);
                updateUnreadDot();
                sendReadReceipt((ChatMsgEntityForUI) this.msgEntity);
            }
            this.voicePlayer.play((ChatMsgEntityForUI) this.msgEntity);
            return;
        }
        // A tap while playing stops playback instead of restarting it.
        this.voicePlayer.stopPlaying();
    }

    /**
     * MsgReadReporter.report runs on BackgroundTaskRunner, so the click handler returns without
     * waiting; the Runnable captures the entity it reports.
     */
    private void sendReadReceipt(final ChatMsgEntityForUI entity) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MsgReadReporter.report(entity, true, false);
            }
        });
    }

    /**
     * Reapplies the bind-time dot rule after the read status changes; right-side messages are left
     * untouched.
     */
    private void updateUnreadDot() {
        if (this.msgEntity != null && ((ChatMsgEntityForUI) this.msgEntity).isLeftView() && this.unreadDot != null) {
            if (((ChatMsgEntityForUI) this.msgEntity).getIsRead() == 0) {
                this.unreadDot.setVisibility(View.VISIBLE);
            } else {
                this.unreadDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the card stub once, and later lookups use recommend_anchor_layout because the stub
     * has left the hierarchy. It then anchors the card right of the avatar and moves bottomView
     * below it, saving the previous anchor only when that anchor is not already the card. Binding
     * goes through a RecommendAnchorHolder that is created on first use.
     */
    private void updateRelationTips(ChatMsgEntityForUI chatMsgEntityForUI) {
        if (RecommendAnchorHolder.isRecommendMsg(chatMsgEntityForUI)) {
            this.recommendView = this.rootView.findViewById(IdRes.recommend_anchor_stub);
            View view = this.recommendView;
            if (view instanceof ViewStub) {
                this.recommendView = ((ViewStub) view).inflate();
            } else {
                this.recommendView = this.rootView.findViewById(IdRes.recommend_anchor_layout);
            }
            this.recommendView.setVisibility(View.VISIBLE);
            this.recommendView.setOnLongClickListener(this);
            ((ConstraintLayout.LayoutParams) this.recommendView.getLayoutParams()).leftToRight = this.avatarView.getId();
            if (this.bottomView != null) {
                // Remember the original anchor so it can be restored when the recommend view is hidden
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.bottomView.getLayoutParams();
                if (layoutParams.topToBottom != this.recommendView.getId()) {
                    this.savedTopToBottom = layoutParams.topToBottom;
                }
                layoutParams.topToBottom = this.recommendView.getId();
            }
            if (this.relationHelper == null) {
                this.relationHelper = new RecommendAnchorHolder(this.context, this.recommendView);
            }
            this.relationHelper.bind(chatMsgEntityForUI);
            return;
        }
        // Non-recommend messages release the helper, hide the card and restore bottomView's saved
        // anchor when one above 0 was captured.
        if (this.relationHelper != null) {
            this.relationHelper.release();
        }
        if (this.recommendView != null) {
            this.recommendView.setVisibility(View.GONE);
        }
        if (this.bottomView != null && this.savedTopToBottom > 0) {
            ((ConstraintLayout.LayoutParams) this.bottomView.getLayoutParams()).topToBottom = this.savedTopToBottom;
        }
    }
}
