/*
 * Shows a tip for the anchor's selected tag that slides in from the left edge and hides itself
 * later. refreshTag reads the selected tag from StarOptionalTagController and calls showTag or
 * hideTag. showTag builds the views on first use, sets the text, slides the tip in unless it is
 * already visible, and re-arms a 30-second hide message on TipHandler. hideTag slides the tip out
 * and cancels that message. The visible flag keeps the slide-in from replaying while the tip is
 * shown. resetTip clears pending messages and animations on destroy and on view reset.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.ViewBackgroundHelper;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.CornerDrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;

import java.lang.ref.WeakReference;

/**
 * 主播标签识别提示
 */
public class StarTagTipView extends LiveViewerBaseUi implements View.OnClickListener {
    /** 标记是否可见: 可见状态切换到不可见状态时, 会有一个平移的动画 */
    private boolean visible;
    private TextView ruleView, ruleContentView;
    private View contentView, contentLayout;
    /**
     * The handler is created with this view and is bound to the thread that constructs it.
     */
    private TipHandler handler = new TipHandler(this);
    /**
     * Holds the last tag shown. onClick reads it to choose the rule page.
     */
    private StarOptionalTagEntity tagEntity;
    private int screenWidth;
    /**
     * Records whether the last showTag call came from the star tag, which onClick uses to pick the
     * rule URL.
     */
    private boolean isFromStarTag;

    public StarTagTipView(Activity activity, ViewerHelper helper) {
        super(activity, helper);
        screenWidth = DisplayUtils.getScreenWidth(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetTip();
    }

    /**
     * Clears the hide timer and any running animation, and marks the tip not visible so the next
     * showTag slides it in again. The view's visibility itself is not changed here.
     */
    private void resetTip() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (contentView != null) {
            contentView.animate().cancel();
        }
        visible = false;
    }

    @Override
    public void onViewReset() {
        resetTip();
    }

    @Override
    public void attachView(View bindView) {
        super.attachView(bindView);
    }

    /**
     * 显示标签，点击规则跳转规则页
     */
    private void showTag(StarOptionalTagEntity entity, boolean fromStarTag) {
        if (entity == null) {
            return;
        }
        tagEntity = entity;
        // The views are created and bound once, on the first show, by inflating rootView when it
        // is a ViewStub or using it directly.
        if (contentView == null) {
            if (rootView instanceof ViewStub) {
                contentView = ((ViewStub) rootView).inflate();
            } else {
                contentView = rootView;
            }
            bindTipViews(contentView);
        }
        this.isFromStarTag = fromStarTag;
        if (contentView != null) {
            // Tag 7024 shown from the star tag gets different wording from every other tag.
            if (fromStarTag && entity.tagId == 7024) {
                ruleContentView.setText(String.format("%s标签已识别，即进入本小时%s榜~", entity.tagName, entity.tagName));
            } else {
                ruleContentView.setText(String.format("%s标签识别已开启，请开始你的表演吧~", entity.tagName));
            }
            contentView.setVisibility(View.VISIBLE);
            if (!visible) {
                // Places the tip a full screen width off the left edge, then slides it to 0 over
                // 300 ms.
                contentView.setTranslationX(-screenWidth);
                contentView.animate().translationX(0).setDuration(300).start();
            }
            visible = true;
            if (handler != null) {
                // Removing the old message before sending a new one restarts the timer. A tip
                // shown at 0 s and refreshed at 20 s therefore hides at 50 s.
                handler.removeMessages(TipHandler.WHAT_HIDE);
                handler.sendEmptyMessageDelayed(TipHandler.WHAT_HIDE, 30 * 1000);
            }
            Statistics.onEvent(getActivity(), "fx_livetags_open_tips_show", String.valueOf(entity.tagId));
        }
    }

    private void hideTag() {
        if (contentView != null) {
            if (visible) {
                // A visible tip slides out over 300 ms and only becomes GONE at the end. A tip
                // that is not visible is hidden at once.
                contentView.animate().translationX(-screenWidth).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView != null) {
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }).start();
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
        visible = false;
        if (handler != null) {
            handler.removeMessages(TipHandler.WHAT_HIDE);
        }
    }

    private void bindTipViews(View view) {
        if (view == null) return;
        contentLayout = view.findViewById(R.id.fx_notice_content_layout);
        ruleView = (TextView) view.findViewById(R.id.fx_notice_rule_tv);
        ruleContentView = (TextView) view.findViewById(R.id.fx_notice_rule_content);
        ruleView.setOnClickListener(this);
        CornerDrawableBuilder builder = new CornerDrawableBuilder()
                .setCornerRadius(DisplayUtils.dip2px(getActivity(), 12.5f)).setColor(Color.parseColor(""));

        ViewBackgroundHelper.setBackground(contentLayout, builder.build());
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when the user is not logged in.
        if (!LoginHelper.isLoggedIn()) {
            return;
        }
        if (v.getId() == R.id.fx_notice_rule_tv) {
            // The configured rule URL is used only for tag 7024 shown from the star tag, and only
            // when that URL is not empty. Otherwise the tag's own ruleDesc opens, if it has one.
            if (isFromStarTag && isSpecialTag() && !TextUtils.isEmpty(AppConfig2.getTagRuleUrl())) {
                LoginNavigator.openWebPage(getActivity(), AppConfig2.getTagRuleUrl());
            } else {
                if (tagEntity != null) {
                    if (!TextUtils.isEmpty(tagEntity.ruleDesc)) {
                        LoginNavigator.openWebPage(getActivity(), tagEntity.ruleDesc);
                    }
                }
            }
        }
    }

    /**
     * 是否是特殊标签
     */
    private boolean isSpecialTag() {
        return (tagEntity != null && tagEntity.tagId == 7024);
    }

    /**
     * 刷新标签
     */
    public void refreshTag(boolean fromStar) {
        StarOptionalTagEntity entity = StarOptionalTagController.getSelectedTag();
        if (entity != null) {
            showTag(entity, fromStar);
        } else {
            hideTag();
        }
    }

    /**
     * Holding the view only through a weak reference means a pending hide message does not keep
     * the view alive. A message that arrives after the view is collected is ignored.
     */
    private static class TipHandler extends Handler {
        private static final int WHAT_HIDE = 1001;

        WeakReference<StarTagTipView> ownerRef;

        public TipHandler(StarTagTipView view) {
            super();
            ownerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            StarTagTipView tip = ownerRef.get();
            if (msg.what == WHAT_HIDE) {//超时
                tip.hideTag();
            }
        }
    }
}
