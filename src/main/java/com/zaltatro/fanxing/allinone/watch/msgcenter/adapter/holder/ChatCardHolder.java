/*
 * Binds a chat-card item in the message center, showing the other user's avatar, nickname, sex and
 * age tag, city, an optional voice clip, and then either their labels or opening lines, plus an
 * optional prompt to pick one's own labels. createView must run before any bind: it inflates the
 * layout and caches the views, and bindChatCard returns early while avatar is still null. Each
 * bind attaches a one-shot global-layout callback to each visible label text, which swaps the
 * layout's trailing ellipsis for an icon span. Per-user values stored through SpHelper control the
 * label prompt: they are read in the constructor and updated by countLabelShow and by a click on
 * the try button.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.utils.StringBuilder;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.voice.SignVoiceView;
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.List;

/**
 * 消息中心-创建聊天卡片
 */
public class ChatCardHolder extends BaseMsgHolder implements View.OnClickListener {

    private LinearLayout infoContainer;

    private ImageView avatar;

    private TextView nicknameText;

    private SignVoiceView voiceView;

    private TextView tipsText;

    private TextView ageText;

    private TextView cityText;

    private TextView commonLabelsTitle;  //共同标签提示

    private TextView commonLabelsText;   //共同标签内容

    private TextView otherLabelsTitle;   //对方的标签提示

    private TextView otherLabelsText;  //对方的标签内容

    private LinearLayout chooseLabelLayout;  //选标签区域

    private TextView chooseLabelHintText;

    private TextView tryChatText;

    /**
     * Card from the most recent bind; onClick reads it for label clicks, so it must match the
     * views currently shown.
     */
    private ChatCardEntity cardEntity;

    /**
     * Computed once in the constructor and never recomputed on rebind, so later changes to the
     * stored counters only affect holders created afterwards.
     */
    private boolean labelsEnabled = false;  //是否开启选标签功能

    /**
     * Makes the label-show event report at most once per holder instance, even when the holder is
     * rebound to other cards.
     */
    private boolean showCountRecorded = false;

    /**
     * Makes the stored show counter rise at most once per holder instance.
     */
    private boolean labelEventSent = false;

    /**
     * One buffer is reused for both label texts, so its spans and text are cleared before each
     * use.
     */
    private SpannableStringBuilder labelBuilder = new SpannableStringBuilder();

    /**
     * 15dp converted to pixels once, when the holder is constructed.
     */
    private int smallMarginPx;

    private int largeMarginPx;

    /**
     * Stops the layout callback from repeating the replacement: calling setText inside it triggers
     * another layout pass. Reset at the start of every bind.
     */
    private boolean commonLayoutDone = false;   //共有标签布局，是否已布局完成替换省略号

    private boolean otherLayoutDone = false;

    /**
     * Both switches and the stored guide state are checked here once; bindChatCard re-checks only
     * the two switches on each bind.
     */
    public ChatCardHolder(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
        smallMarginPx = DisplayUtils.dipToPx(context, 15);
        largeMarginPx = DisplayUtils.dipToPx(context, 22);
        // False when either switch is off; otherwise the answer comes from the stored click flag
        // and show count.
        labelsEnabled = !AppConstants.isChooseLabelEnabled() || !AdapterBase.isAppTypeZero() ? false :
                shouldShowLabelGuide(context);

    }

    @Override
    public void bindEntity(MsgEntityBaseForUI entity) {
        // Cast without a check, so an entity of any other subtype throws ClassCastException.
        bindChatCard((ChatMsgEntityForUI) entity);
    }

    @Override
    public View createView(ViewGroup parent) {
        View itemView = inflater.inflate(ResourceIds.LayoutIds.chat_card_item,parent,false);
        initViews(itemView);
        return itemView;
    }

    private void initViews(View view) {
        // Day or night background is chosen once, when the view is created, not on each bind.
        view.setBackgroundResource(NightModeManager.getInstance().isNightMode() ? ResourceIds.DrawableRes.chat_card_bg_night : ResourceIds.DrawableRes.chat_card_bg_day);
        avatar = view.findViewById(ResourceIds.IdRes.chat_card_avatar);
        nicknameText = view.findViewById(ResourceIds.IdRes.chat_card_nickname);
        voiceView = view.findViewById(ResourceIds.IdRes.chat_card_voice);  //声音
        tipsText = view.findViewById(ResourceIds.IdRes.chat_card_tips);  //开场白
        // The avatar, the four label views and the try button all send clicks to onClick, which
        // tells them apart by view id.
        avatar.setOnClickListener(this);
        // Reads listener from the base holder, so it must already be set when the view is created.
        voiceView.setStyle(listener.voiceStyle);
        infoContainer = view.findViewById(ResourceIds.IdRes.chat_card_info_container);
        ageText = view.findViewById(ResourceIds.IdRes.chat_card_age);
        cityText = view.findViewById(ResourceIds.IdRes.chat_card_city);
        commonLabelsTitle = view.findViewById(ResourceIds.IdRes.chat_card_common_labels_title);
        commonLabelsText = view.findViewById(ResourceIds.IdRes.chat_card_common_labels);
        otherLabelsTitle = view.findViewById(ResourceIds.IdRes.chat_card_other_labels_title);
        otherLabelsText = view.findViewById(ResourceIds.IdRes.chat_card_other_labels);
        commonLabelsTitle.setOnClickListener(this);
        commonLabelsText.setOnClickListener(this);
        otherLabelsTitle.setOnClickListener(this);
        otherLabelsText.setOnClickListener(this);
        //选择标签区域
        chooseLabelLayout = view.findViewById(ResourceIds.IdRes.chat_card_choose_label_layout);
        chooseLabelHintText = view.findViewById(ResourceIds.IdRes.chat_card_choose_label_hint);
        //去试试
        tryChatText = view.findViewById(ResourceIds.IdRes.chat_card_try_button);
        tryChatText.setOnClickListener(this);
    }

    public void bindChatCard(ChatMsgEntityForUI entity) {
        // Also guards against binding before createView has cached the views.
        if(entity == null || entity.chatCardEntity == null || avatar == null) {
            return;
        }
        // Cleared so the new bind's layout callbacks run the ellipsis replacement again for the
        // new text.
        commonLayoutDone = false;
        otherLayoutDone = false;
        final ChatCardEntity card = entity.chatCardEntity;
        cardEntity = card;
        // onClick reads this tag back to find which user to open.
        avatar.setTag(card);
        String avatarUrl = ImageUrlHelper.getSizedImageUrl(card.userLogo, "200x200");
        ImageLoader.with(context).load(avatarUrl).circleCrop().placeholder(ResourceIds.DrawableRes.default_avatar).into(avatar);
        //昵称限制15字符
        nicknameText.setText(StringUtils2.limitLength(card.nickName, 15, true));
        updateSexAndCount(card.sex, card.age);
        //地区匹配
        cityText.setVisibility(TextUtils.isEmpty(card.toCityName) ? View.GONE : View.VISIBLE);
        cityText.setText(card.toCityName);
        // The voice view is hidden when there is no URL or the duration is zero or negative; only
        // then is it styled and given data.
        if (TextUtils.isEmpty(card.voiceUrl) || card.duration <= 0) {
            voiceView.setVisibility(View.GONE);
        } else {
            voiceView.setVisibility(View.VISIBLE);
            voiceView.setVoiceBackground(ResourceIds.DrawableRes.chat_card_tag_bg);
            voiceView.setIconSize(DisplayUtils.dipToPx(voiceView.getContext(), 16));
            voiceView.setTextGap(DisplayUtils.dipToPx(voiceView.getContext(), 8));
            voiceView.setVoiceData(card);
        }
        boolean labelFeatureOn = AppConstants.isChooseLabelEnabled() && AdapterBase.isAppTypeZero();
        // show is true only when the other user's labels are non-empty; commonShow is the same
        // test for shared labels.
        boolean show = labelFeatureOn && card.otherLabels != null && card.otherLabels.size() > 0;
        boolean commonShow = labelFeatureOn && card.commonLabels != null && card.commonLabels.size() > 0;
        //有公共标签和没有公共标签处理
        if ((commonShow || show) && !showCountRecorded) {
            showCountRecorded = true;
            StatisticsReporter.onEvent(context, "fx_tags_tags_show", "2", String.valueOf(card.targetKugouId));
        }
        otherLabelsTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        otherLabelsText.setVisibility(show ? View.VISIBLE : View.GONE);
        // Shared labels appear only together with the other user's labels; with shared labels and
        // no other labels, both groups stay hidden and the opening lines show instead.
        commonLabelsTitle.setVisibility(show && commonShow ? View.VISIBLE : View.GONE);
        commonLabelsText.setVisibility(show && commonShow ? View.VISIBLE : View.GONE);
        if (show) {
            tipsText.setVisibility(View.GONE);
            // Sex code 2 picks the "she" title and 1 the "he" title; any other code gets the
            // neutral form.
            if (card.sex == 2) {
                otherLabelsTitle.setText("她的标签：");
            } else if (card.sex == 1) {
                    otherLabelsTitle.setText("他的标签：");
            } else {
                otherLabelsTitle.setText("Ta的标签：");
            }

            // Labels are joined with a full-width comma, e.g. ["a","b"] becomes "a，b".
            String text1 = TextUtils.join("，", card.otherLabels);
            labelBuilder.clearSpans();
            labelBuilder.clear();
            labelBuilder.append(FAImMainSdkWrapper.getInstance().getTransformText(context, true, otherLabelsText, text1));
            otherLabelsText.setText(labelBuilder);
            // The text's layout, and so its ellipsis count, only exists after a layout pass, so
            // the replacement waits for one; the flag keeps it to the first pass.
            new GlobalLayoutHelper().addListener(otherLabelsText, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (otherLayoutDone) {
                        return;
                    }
                    replaceEllipsisWithIcon(otherLabelsText);
                    otherLayoutDone = true;
                }
            });
        } else {
            //暂时不用显示对方标签，则显示开场白
            //开场白
            setChatTips(joinLabels(card.chatTips));
        }
        if (show && commonShow) {
            String text = TextUtils.join("，", card.commonLabels);
            labelBuilder.clearSpans();
            labelBuilder.clear();
            labelBuilder.append(FAImMainSdkWrapper.getInstance().getTransformText(context, true, commonLabelsText, text));
            commonLabelsText.setText(labelBuilder);

            new GlobalLayoutHelper().addListener(commonLabelsText, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (commonLayoutDone) {
                        return;
                    }
                    replaceEllipsisWithIcon(commonLabelsText);
                    commonLayoutDone = true;
                }
            });
        }
        //选择标签
        if (card.hasSelected != 1 && labelsEnabled && !commonShow && UserSession.isLoggedIn()) {
            chooseLabelLayout.setVisibility(View.VISIBLE);
            countLabelShow();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chooseLabelLayout.getLayoutParams();
            // The prompt anchors under the first visible block, checked in order: opening lines,
            // then other-user labels, then the avatar. The hint wording changes with the anchor.
            if (tipsText.getVisibility() == View.VISIBLE) {
                params.leftToLeft = avatar.getId();
                params.topToBottom = tipsText.getId();
                // Same sex-code mapping as the title: 1 is "he", 2 is "she", anything else is
                // "Ta".
                chooseLabelHintText.setText(String.format("试试展示形象标签引起%s的注意吧~", card.sex == 1 ? "他" :
                        (card.sex == 2 ? "她" : "Ta")));
            } else if (otherLabelsText.getVisibility() == View.VISIBLE) {
                params.leftToLeft = avatar.getId();
                params.topToBottom = otherLabelsText.getId();
                chooseLabelHintText.setText(String.format("想知道和%s的共同点吗?", card.sex == 1 ? "他" :
                        (card.sex == 2 ? "她" : "Ta")));
            } else {
                params.leftToLeft = avatar.getId();
                params.topToBottom = avatar.getId();
                chooseLabelHintText.setText(String.format("试试展示形象标签引起%s的注意吧~", card.sex == 1 ? "他" :
                        (card.sex == 2 ? "她" : "Ta")));
            }
            // Sets the edited params back so the new constraints are applied.
            chooseLabelLayout.setLayoutParams(params);
        } else {
            chooseLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the text spans at least two lines and the last line was ellipsized by
     * the layout.
     */
    private void replaceEllipsisWithIcon(TextView textView) {
        Layout layout = textView.getLayout();
        int line = layout.getLineCount();
        if (line < 2) {
            return;
        }
        if (layout.getEllipsisCount(line - 1) == 0) {
            return; //最后一行没有省略号
        }
        Logger.log("REQ-13650_替换省略号", "执行替换省略号逻辑");
        CharSequence oldText = textView.getText();
        Logger.log("REQ-13650_span", "删减前--:" + oldText);
        // Drops the hidden characters plus one more from the end. With text length 40 and an
        // ellipsis count of 12 on the last line, the first 27 characters are kept.
        oldText = oldText.subSequence(0, oldText.length() - layout.getEllipsisCount(line-1) - 1);
        Logger.log("REQ-13650_span", "删减后--:" + oldText);
        // Rebuilds the kept text and a literal "…" in the label color for the current day or night
        // mode.
        final SpannableStringBuilder builder = TextSpanBuilder.of("")
                        .append(oldText)
                        .setColor(textView.getResources().getColor(NightModeManager.getInstance().isNightMode() ?
                                ResourceIds.ColorRes.label_text_night :
                                ResourceIds.ColorRes.label_text_day))
                        .append("…")
                        .setColor(textView.getResources().getColor(NightModeManager.getInstance().isNightMode() ?
                                ResourceIds.ColorRes.label_text_night :
                                ResourceIds.ColorRes.label_text_day))
                        .build();
        // Index where the placeholder character starts; together with size1 it bounds exactly that
        // one character.
        int size = builder.length();
        //追加图片半个字替换省略号
        builder.append("a");
        int size1 = builder.length();
        Drawable drawable = createEllipsisIcon();
        // The image span draws the icon in place of the placeholder character, which is never
        // drawn itself.
        builder.setSpan(new CenteredImageSpan(drawable), size, size1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    private Drawable createEllipsisIcon() {
        Drawable drawable = context.getResources().getDrawable(ResourceIds.DrawableRes.label_ellipsis_icon);
        // ImageSpan measures and draws by the drawable's bounds, so they are set to its intrinsic
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Returns true when the user has not clicked the try button and the prompt has been shown
     * fewer times than the configured maximum. With a maximum of 3, stored counts 0 to 2 give true
     * and 3 gives false. Both keys end with the user id, so each account is tracked separately.
     */
    private boolean shouldShowLabelGuide(Context context) {
        boolean labelClickHasClicked = SpHelper.getValue(AppFacade.getApplication(), "CHOOSE_LABEL_CLICK_ALREADY_" +
                UserSession.getUserId(), false);
        int labelShowTimes = SpHelper.getValue(AppFacade.getApplication(), "CHOOSE_LABEL_SHOW_TIMES_" +
                UserSession.getUserId(), 0);
        if (!labelClickHasClicked && labelShowTimes < AppConstants.getChooseLabelMaxShowTimes()) {
            return true;
        }
        return false;
    }

    /**
     * 统计选标签引导次数
     */
    private void countLabelShow() {
        if (labelEventSent) {
            return;
        }
        labelEventSent = true;
        int labelShowTimes = SpHelper.getValue(AppFacade.getApplication(), "CHOOSE_LABEL_SHOW_TIMES_" +
                UserSession.getUserId(), 0);
        SpHelper.putValue(AppFacade.getApplication(), "CHOOSE_LABEL_SHOW_TIMES_" +
                UserSession.getUserId(), ++labelShowTimes);
    }

    /**
     * Once this flag is set, shouldShowLabelGuide returns false for holders created afterwards.
     */
    private void markLabelClicked() {
        SpHelper.putValue(AppFacade.getApplication(), "CHOOSE_LABEL_CLICK_ALREADY_" +
                UserSession.getUserId(), true);
    }

    /**
     * 设置聊天开场白
     * @param tips
     */
    private void setChatTips(String tips) {
        // Null or empty tips hide the view instead of leaving old text from a previous bind.
        if(!TextUtils.isEmpty(tips)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tips);
        }
        else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Sex codes 1 and 2 show the male or female icon; the 3dp icon padding is used only when there
     * is an age to show. Code 0 with an age shows plain age text without an icon. Every other
     * case, such as code 0 with age 0, hides the view.
     */
    private void updateSexAndCount(int sex, int age) {
        ViewGroup.LayoutParams params = ageText.getLayoutParams();
        if (sex == 1 || sex == 2){
            if (age > 0) {
                ageText.setCompoundDrawablePadding(DisplayUtils.dipToPx(ageText.getContext(), 3));
            } else {
                ageText.setCompoundDrawablePadding(DisplayUtils.dipToPx(ageText.getContext(), 0));
            }
            Drawable drawable;
            if (sex == 1) {
                drawable = ageText.getContext().getResources().getDrawable(ResourceIds.DrawableRes.sex_male_icon);
            } else {
                drawable = ageText.getContext().getResources().getDrawable(ResourceIds.DrawableRes.sex_female_icon);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.ageText.setCompoundDrawables(drawable, null, null, null);
            ageText.setBackgroundResource(ResourceIds.DrawableRes.chat_card_tag_bg);
            // A non-positive age leaves only the icon showing.
            ageText.setText(age > 0 ? String.valueOf(age) : "");
            ageText.setVisibility(View.VISIBLE);
        } else if (sex == 0 && age > 0) {
            this.ageText.setLayoutParams(params);
            ageText.setCompoundDrawables(null, null, null, null);
            ageText.setBackgroundResource(ResourceIds.DrawableRes.chat_card_tag_bg);
            ageText.setCompoundDrawablePadding(DisplayUtils.dipToPx(ageText.getContext(), 0));
            ageText.setText(String.valueOf(age));
            ageText.setVisibility(View.VISIBLE);
        } else {
            ageText.setVisibility(View.GONE);
        }
    }

    /**
     * Joins non-empty entries with newlines. ["a","","b"] traces to "a", then "\n" after index 0,
     * index 1 skipped, then "b", giving "a\nb". A newline is added only when the entry is not the
     * last index.
     */
    private String joinLabels(List<String> labels) {
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils.isEmpty(labels)) {
            final int count = labels.size();
            for (int i = 0; i < count; i++) {
                String master = labels.get(i);
                if (!TextUtils.isEmpty(master)) {
                    sb.append(master);
                    if (i < count - 1) {
                        sb.append("\n");
                    }
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle drops clicks that come too close together, for every view in this holder.
        if (!ClickThrottle.canClick()) {
            return;
        }
        if (v.getId() == ResourceIds.IdRes.chat_card_avatar) {
            if (v.getTag() instanceof ChatCardEntity) {
                // The tag is a ChatCardEntity only after a successful bind; otherwise the click is
                // ignored.
                ChatCardEntity card = (ChatCardEntity) v.getTag();
                //用户信息点击来源
                UserSourceHelper.setClickSource(true);
                AppFacade.showUserInfoByKugouIdCompat(context, card.targetKugouId, 2, 1);
                StatisticsReporter.onEvent(context, "fx_message_profile_card_click", String.valueOf(card.targetKugouId));
            }
        } else if (v.getId() == ResourceIds.IdRes.chat_card_common_labels_title ||
                v.getId() == ResourceIds.IdRes.chat_card_common_labels ||
                v.getId() == ResourceIds.IdRes.chat_card_other_labels_title ||
                v.getId() == ResourceIds.IdRes.chat_card_other_labels) {
            if (listener != null && cardEntity != null) {
                // Passes both label lists, whether the card is marked selected (hasSelected == 1),
                // and the sex code, so the listener can build its own view.
                listener.onLabelClick(cardEntity.commonLabels, cardEntity.otherLabels,
                        cardEntity.hasSelected == 1, cardEntity.sex);
            }
        } else if (v.getId() == ResourceIds.IdRes.chat_card_try_button) {
                // Setting the flag before navigating means holders created after this click no
                // longer offer the prompt.
                markLabelClicked();  //点击去试试，不再显示标签选择引导
                final Bundle bundle = new Bundle();
                bundle.putInt("JUMP_SOURCE", 3);
                FARouterManager.getInstance().startActivity(v.getContext(), 542761547, bundle);

        }

    }

    /**
     * Draws its drawable centered on the text's vertical middle instead of on the baseline.
     */
    static class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // 计算垂直居中位置（基线位置 + 文字高度一半 - 图标高度一半）
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

            // Saving and restoring the canvas keeps the translation from shifting anything drawn
            // after this span.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
