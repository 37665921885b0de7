/*
 * A TextView follow button tied together by one flag, animating. startFollowAnim sets it,
 * finishFollowAnim acts only while it is set, and reset clears it and restores text, enabled state
 * and visibility.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 关注按钮：关注成功时 startFollowAnim 换成“已关注”并通知监听播放提示动画，动画结束时 finishFollowAnim 收起按钮，
 * reset 回到未关注的样子
 */
public class FollowAnimView extends TextView {

    public interface OnFollowAnimListener {
        void onFollowAnim();
    }

    private static final String TEXT_FOLLOW = "关注";
    private static final String TEXT_FOLLOWED = "已关注";

    private OnFollowAnimListener listener;
    /**
     * True from startFollowAnim until finishFollowAnim or reset; it guards the hide in
     * finishFollowAnim.
     */
    private boolean animating;

    public FollowAnimView(Context context) {
        this(context, null);
    }

    public FollowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_FOLLOW);
    }

    public void setOnFollowAnimListener(OnFollowAnimListener listener) {
        this.listener = listener;
    }

    public void startFollowAnim() {
        animating = true;
        setText(TEXT_FOLLOWED);
        // Disabled so the button takes no more taps until reset.
        setEnabled(false);
        if (listener != null) {
            listener.onFollowAnim();
        }
    }

    public void finishFollowAnim() {
        // A finish with no prior start, or one after reset, leaves the button visible.
        if (animating) {
            animating = false;
            setVisibility(GONE);
        }
    }

    public void reset() {
        animating = false;
        setText(TEXT_FOLLOW);
        setEnabled(true);
        setVisibility(VISIBLE);
    }
}
