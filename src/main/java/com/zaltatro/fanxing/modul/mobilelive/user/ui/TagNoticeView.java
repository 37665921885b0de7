/*
 * Shows a slide-in tip for the tag currently selected in the cache and hides it again. refresh
 * picks showTip or hideTip from the result of StarOptionalTagController.getSelectedTag. showTip
 * inflates the tip lazily, sets its text by recognition state, and arms a 30-second auto-hide that
 * NoticeHandler delivers. Sliding in sends message 122248 with 1 and finishing the slide-out sends
 * it with 0, while isShowing keeps repeated shows from replaying the entrance. Tapping the rule
 * text opens a rule web page.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.lang.ref.WeakReference;

public class TagNoticeView extends BaseViewerPopup implements View.OnClickListener {
    /**
     * Last tag passed to showTip; the rule click reads its id and ruleDesc.
     */
    private StarOptionalTagEntity currentTag;
    private NoticeHandler hideHandler = new NoticeHandler(this);
    /**
     * True from showTip until hideTip or cancelPendingHide; while it is true, a new showTip only
     * updates the text and the hide timer.
     */
    private boolean isShowing;
    private TextView ruleTextView;
    private TextView contentTextView;
    private View contentLayout;
    /**
     * Full screen width, used as the off-screen offset for both slide animations.
     */
    private int slideDistance;
    private View tipView;
    /**
     * Recognition state from the last showTip, used to pick which rule link a tap opens.
     */
    private boolean tagRecognized;

    public TagNoticeView(Activity delegate, ViewerDialogParams params) {
        super(delegate, params);
        this.slideDistance = DisplayUtils.getScreenWidth((Context) delegate);
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelPendingHide();
    }

    /**
     * Drops every queued hide message, stops any running animation and resets isShowing so the
     * next showTip slides in again; the tip's visibility is left unchanged.
     */
    private void cancelPendingHide() {
        if (this.hideHandler != null) {
            this.hideHandler.removeCallbacksAndMessages(null);
        }
        if (this.tipView != null) {
            this.tipView.animate().cancel();
        }
        this.isShowing = false;
    }

    @Override
    public void onReset() {
        cancelPendingHide();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    /**
     * A null tag changes nothing. On the first call only, the root is inflated when it is a
     * ViewStub and used directly otherwise. Each call resets the hide timer, even while the tip is
     * showing: shown at 0 s and refreshed at 20 s, it hides at 50 s. The statistics event fires on
     * every call.
     */
    private void showTip(StarOptionalTagEntity tag, boolean recognized) {
        if (tag == null) {
            return;
        }
        this.currentTag = tag;
        if (this.tipView == null) {
            if (this.rootView instanceof ViewStub) {
                this.tipView = ((ViewStub) this.rootView).inflate();
            } else {
                this.tipView = this.rootView;
            }
            bindTipViews(this.tipView);
        }
        this.tagRecognized = recognized;
        if (this.tipView != null) {
            // Tag id 7024 with recognized true gets the ranking text; every other case gets the
            // recognition-started text.
            if (recognized && tag.tagId == 7024) {
                this.contentTextView.setText(String.format("%s标签已识别，即进入本小时%s榜~", tag.tagName, tag.tagName));
            } else {
                this.contentTextView.setText(String.format("%s标签识别已开启，请开始你的表演吧~", tag.tagName));
            }
            this.tipView.setVisibility(View.VISIBLE);
            if (!this.isShowing) {
                // Slide the tip in from the left edge
                this.tipView.setTranslationX(-this.slideDistance);
                this.tipView.animate().translationX(0.0f).setDuration(300).start();
                sendMessage(obtainMessage(122248, 1));
            }
            this.isShowing = true;
            if (this.hideHandler != null) {
                this.hideHandler.removeMessages(1001);
                this.hideHandler.sendEmptyMessageDelayed(1001, 30000);
            }
            StatisticsReporter.onEvent(getContext(), "fx_livetags_open_tips_show", String.valueOf(tag.tagId));
        }
    }

    /**
     * When marked showing, it slides out to the left and only afterwards goes GONE and sends
     * 122248 with 0; otherwise it goes GONE at once without the message. In both cases the pending
     * auto-hide is cancelled.
     */
    private void hideTip() {
        if (this.tipView != null) {
            if (this.isShowing) {
                this.tipView.animate().translationX(-this.slideDistance).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (TagNoticeView.this.tipView != null) {
                            TagNoticeView.this.tipView.setVisibility(View.GONE);
                            TagNoticeView.this.sendMessage(MessageFactory.obtainMessage(122248, 0));
                        }
                    }
                }).start();
            } else {
                this.tipView.setVisibility(View.GONE);
            }
        }
        this.isShowing = false;
        if (this.hideHandler != null) {
            this.hideHandler.removeMessages(1001);
        }
    }

    /**
     * Caches the container and both text views; only the rule text gets the click listener.
     */
    private void bindTipViews(View contentView) {
        if (contentView == null) {
            return;
        }
        this.contentLayout = contentView.findViewById(R.id.fx_notice_content_layout);
        this.ruleTextView = (TextView) contentView.findViewById(R.id.fx_notice_rule_tv);
        this.contentTextView = (TextView) contentView.findViewById(R.id.fx_notice_rule_content);
        this.ruleTextView.setOnClickListener(this);
        ShapeDrawableBuilder SDB_with_solid_color = new ShapeDrawableBuilder().setCornerRadius(DisplayUtils.dp2px(getContext(), 12.5f)).setSolidColor(
                Color.parseColor(""));
        SkinViewHelper.setBackground(this.contentLayout, SDB_with_solid_color.build());
    }

    @Override
    public void onClick(View v) {
        // Taps that come within the throttle window are ignored.
        if (!ClickThrottle.tryAcquireEvery500ms()) {
            return;
        }
        if (v.getId() == R.id.fx_notice_rule_tv) {
            // For a recognized tag 7024, the configured ranking rule page is opened when its URL
            // is set. Otherwise the tag's ruleDesc is opened as a page, and nothing happens when
            // it is empty.
            if (this.tagRecognized && isSpecialTag() && !TextUtils.isEmpty(AppConstants.getTagRankRuleUrl())) {
                AccountJumpHelper.openWebPage(getContext(), AppConstants.getTagRankRuleUrl());
            } else if (this.currentTag != null && !TextUtils.isEmpty(this.currentTag.ruleDesc)) {
                AccountJumpHelper.openWebPage(getContext(), this.currentTag.ruleDesc);
            }
        }
    }

    private boolean isSpecialTag() {
        return this.currentTag != null && this.currentTag.tagId == 7024;
    }

    public void refresh(boolean recognized) {
        StarOptionalTagEntity selectedTag = StarOptionalTagController.getSelectedTag();
        if (selectedTag != null) {
            showTip(selectedTag, recognized);
        } else {
            hideTip();
        }
    }

    // Hides the tip when the delayed hide message arrives
    private static class NoticeHandler extends Handler {
        /**
         * Held weakly so a queued 30-second message does not keep a discarded view reachable; once
         * the view is collected, messages are ignored.
         */
        WeakReference<TagNoticeView> ownerRef;

        public NoticeHandler(TagNoticeView view) {
            this.ownerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.ownerRef == null || this.ownerRef.get() == null) {
                return;
            }
            TagNoticeView view = this.ownerRef.get();
            // Only the auto-hide message is acted on.
            if (msg.what == 1001) {
                view.hideTip();
            }
        }
    }
}
