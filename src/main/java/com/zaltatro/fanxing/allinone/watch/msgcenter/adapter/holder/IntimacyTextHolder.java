/*
 * Binds a chat text message into the shared msg_chat_item layout. The text is parsed for face
 * images and tinted, relation tips appear for one error code, and a recommend-anchor card can sit
 * between the bubble and the bottom view. createView inflates the layout and initView caches the
 * text view, so it must run before any bind. bindMsg and bindData both lead to bindChatContent,
 * which ends with updateRelationTips. The reused span builder, the saved bottom anchor and the
 * lazily created recommend holder carry state from one bind to the next, and taps on the intimacy
 * intro entry open one of two web pages.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.res.ResIds.IdRes;
import com.zaltatro.fanxing.allinone.res.ResIds.LayoutRes;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.face.FaceSpanParser;

public class IntimacyTextHolder extends BaseMsgHolder {
    private TextView messageText;
    /**
     * Constraint id that bottomView's topToBottom pointed at before it was moved under the
     * recommend card; 0 means nothing has been saved, and the restore step then does nothing.
     */
    private int savedTopToBottom;
    private View recommendView;
    private RecommendAnchorHolder recommendHolder;

    /**
     * One builder reused on every bind; it is cleared first so text from a previously bound
     * message never accumulates.
     */
    SpannableStringBuilder preSpannText = new SpannableStringBuilder();

    public IntimacyTextHolder(Context context, BaseMsgAdapter baseMsgAdapter) {
        super(context, baseMsgAdapter);
    }

    /**
     * Both bindData and bindMsg cast to ChatMsgEntityForUI and end in bindChatContent, so any
     * other entity type fails with a ClassCastException.
     */
    @Override
    protected void bindData(MsgEntityBaseForUI entityBaseForUI) {
        bindChatContent((ChatMsgEntityForUI) entityBaseForUI);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View inflate = inflater.inflate(LayoutRes.msg_chat_item, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void bindMsg(MsgEntityBaseForUI entityBaseForUI) {
        bindChatEntity((ChatMsgEntityForUI) entityBaseForUI);
    }

    public void bindChatEntity(ChatMsgEntityForUI chatMsgEntityForUI) {
        bindChatContent(chatMsgEntityForUI);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView textView = (TextView) view.findViewById(IdRes.msg_text);
        this.messageText = textView;
        // Caps the bubble width at the base holder's maximum so long text wraps instead of
        // widening the row.
        textView.setMaxWidth(getMaxMsgWidth());
    }

    protected void bindChatContent(ChatMsgEntityForUI datas) {
        super.bindData(datas);
        if (datas != null) {
            this.preSpannText.clear();
            int color = getMsgTextColor();
            // The parser returns the text with face tokens turned into image spans; when it
            // returns null nothing is appended and the view shows empty text.
            SpannableString spannableString = FaceSpanParser.getInstance().parse(this.context, true, this.messageText, datas.getTextContent());
            if (spannableString != null) {
                // Colors the whole parsed range; 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 17);
                this.preSpannText.append(spannableString);
            }
            this.messageText.setText(this.preSpannText);
            this.messageText.setTextColor(color);
            // Relation tips are only shown for this error code
            if (datas.getErrorCode() != 100035050 || TextUtils.isEmpty(datas.relationTips)) {
                this.relationTipsView.setVisibility(View.GONE);
            } else {
                this.relationTipsView.setText(datas.relationTips);
                this.relationTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an entity the text and tips are cleared, but the recommend card step below
            // still runs.
            this.messageText.setText("");
            this.relationTipsView.setVisibility(View.GONE);
        }
        updateRelationTips(datas);
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the message bubble and the recommend card forward long presses to the item
        // listener; the base handler's result is returned either way.
        if ((view.getId() == IdRes.msg_content
                || view.getId() == IdRes.recommend_anchor_layout) && this.itemLongClickListener != null) {
            this.itemLongClickListener.onItemLongClick(view, this.msgEntity);
        }
        return super.onLongClick(view);
    }

    private void updateRelationTips(ChatMsgEntityForUI chatMsgEntityForUI) {
        if (RecommendAnchorHolder.isRecommendMsg(chatMsgEntityForUI)) {
            // On the first recommend bind the stub is found and inflate() replaces it in the
            // hierarchy; on later binds the stub id no longer resolves, findViewById returns null,
            // the instanceof test fails and the card is looked up by recommend_anchor_layout
            // instead.
            this.recommendView = this.rootView.findViewById(IdRes.recommend_anchor_stub);
            View view = this.recommendView;
            if (view instanceof ViewStub) {
                this.recommendView = ((ViewStub) view).inflate();
            } else {
                this.recommendView = this.rootView.findViewById(IdRes.recommend_anchor_layout);
            }
            this.recommendView.setVisibility(View.VISIBLE);
            // Long presses on the card reach onLongClick, which forwards them the same way as the
            // bubble's.
            this.recommendView.setOnLongClickListener(this);
            ((ConstraintLayout.LayoutParams) this.recommendView.getLayoutParams()).leftToRight = this.avatarView.getId();
            if (this.bottomView != null) {
                // Remember the original anchor so it can be restored when the recommend view is hidden
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.bottomView.getLayoutParams();
                // Saves the old anchor only when it is not already the card, so a second recommend
                // bind does not overwrite the original id with the card's own id.
                if (layoutParams.topToBottom != this.recommendView.getId()) {
                    this.savedTopToBottom = layoutParams.topToBottom;
                }
                layoutParams.topToBottom = this.recommendView.getId();
            }
            // Created once for the inflated card and reused on every later recommend bind.
            if (this.recommendHolder == null) {
                this.recommendHolder = new RecommendAnchorHolder(this.context, this.recommendView);
            }
            this.recommendHolder.bind(chatMsgEntityForUI);
            return;
        }
        // Non-recommend path: release the card holder, hide the card, and put bottomView back on
        // its saved anchor.
        if (this.recommendHolder != null) {
            this.recommendHolder.release();
        }
        if (this.recommendView != null) {
            this.recommendView.setVisibility(View.GONE);
        }
        View view4 = this.bottomView;
        // The saved id is restored only when one was captured, that is when it is above 0.
        if (view4 != null && this.savedTopToBottom > 0) {
            ((ConstraintLayout.LayoutParams) view4.getLayoutParams()).topToBottom = this.savedTopToBottom;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == IdRes.intimacy_intro_entry) {
            // When NewFansHelper.isGray() is true the intro page from AppConfig2, or a built-in
            // fallback, opens directly as a web page; otherwise the boss-group declaration URL
            // gets dialog query parameters plus the star's id and is posted as a
            // GetCommonWebUrlEvent for a subscriber to show.
            if (NewFansHelper.isGray()) {
                String introUrl = AppConfig2.getString(FAConstantKey.fa_fans_team_intro_h5_url);
                if (TextUtils.isEmpty(introUrl)) {
                    introUrl = "https://h5.example/cterm/fans_sys/m/views/index.html/intro";
                }
                String str = introUrl + "?gravity=center&width=100&height=100&offsetX=0&source=1&offsetY=0&overlay=0.3&iconType=INTIMACY&showrank=0";
                AppContext.openWebPage(this.context, str, false, false);
            } else {
                String eventUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.bossGroupDeclaration);
                if (TextUtils.isEmpty(eventUrl)) {
                    eventUrl = "https://h5.example/cterm/icon_event/m/views/index.html";
                }
                String str2 = ((("" + eventUrl) + "?gravity=center&width=100&height=100&offsetX=0&source=1&offsetY=0&overlay=0.3&type=half") + "&iconType=INTIMACY&showrank=0") + "&starKugouId=" + LiveRoomConfig.getStarKugouId();
                WebDialogParams parseParamsByUrl = WebDialogParams.parseParamsByUrl(str2, false);
                parseParamsByUrl.display = 1;
                EventBus2.getInstance().post(new GetCommonWebUrlEvent(str2, parseParamsByUrl));
            }
            // Logged on both routes, after the page is opened or the event is posted.
            Statistics.onEvent(this.messageText.getContext(), FAStatisticsKey.fx_message_what_is_intimacy_click.getKey());
        }
    }
}
