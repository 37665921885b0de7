/*
 * A bottom-bar entry that shows the viewer's fans-team level with an optional received mark, and
 * counts likes per star. Each setter changes a field and calls refresh, which rebuilds the text
 * and color from intimacyLevel, received and night mode. When likes are enabled and a listener is
 * set, a click raises the counter and reports it, and a visibility change reports show or hide.
 * bindStar resets the counter only when the star changes; release resets both the counter and the
 * received mark.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;

/**
 * 直播间底栏的粉丝团入口：显示观众在主播粉丝团的亲密度等级和粉丝牌领取状态。打开点赞时，
 * 点一下入口就给主播点一个赞（OnEntranceListener.onLikeClick，带本场点过的次数），入口显示、
 * 收起时告诉监听者。
 */
public class FansEntranceBottomLayout extends FrameLayout {

    public interface OnEntranceListener {
        void onShow();

        void onHide();

        void onLikeClick(View v, int showStarNum);
    }

    private final TextView levelView;
    private OnEntranceListener listener;
    private boolean likeStarEnabled;
    private int intimacyLevel;
    private int likeCount;
    private long starKugouId;
    private boolean received;

    public FansEntranceBottomLayout(Context context) {
        this(context, null);
    }

    /**
     * Text and color are set at once, with level 0 and not received.
     */
    public FansEntranceBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        levelView = new TextView(context);
        levelView.setGravity(Gravity.CENTER);
        levelView.setTextSize(10F);
        addView(levelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public void setLikeStarEnabled(boolean enabled) {
        this.likeStarEnabled = enabled;
    }

    public void setOnEntranceListener(OnEntranceListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // This is read before super changes it, so setting the same visibility again fires no
        // callback. The visibility still changes when likes are off; only the callbacks are held
        // back.
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (changed && likeStarEnabled && listener != null) {
            if (visibility == VISIBLE) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
    }

    /** 入口被点了：打开点赞时点一个赞 */
    public void onEntranceClick() {
        if (likeStarEnabled && listener != null) {
            // The counter rises before the call, so the first click reports 1 and the third
            // reports 3.
            likeCount++;
            listener.onLikeClick(this, likeCount);
        }
    }

    public void setIntimacyLevel(int level) {
        // A negative level becomes 0, which shows the plain label with no Lv.
        this.intimacyLevel = Math.max(0, level);
        refresh();
    }

    /** 换了主播：本场的点赞数从头算 */
    public void bindStar(long kugouId) {
        // Binding the same star again keeps the count, so a count of 5 goes on from 5.
        if (kugouId != starKugouId) {
            starKugouId = kugouId;
            likeCount = 0;
        }
        refresh();
    }

    public void showReceivedState() {
        received = true;
        refresh();
    }

    public void hideReceivedState() {
        received = false;
        refresh();
    }

    /** 按夜间模式换文字颜色 */
    public void refreshStyle() {
        levelView.setTextColor(NightModeManager.getInstance().isNightMode() ? 0xFFFFFFFF : 0xFF333333);
    }

    public void refresh() {
        // Level 3 with received set gives "粉丝团 Lv.3 已领取"; level 0 gives "粉丝团".
        String text = intimacyLevel > 0 ? "粉丝团 Lv." + intimacyLevel : "粉丝团";
        levelView.setText(received ? text + " 已领取" : text);
        refreshStyle();
    }

    /** 离开房间：收起领取状态、清掉点赞数 */
    public void release() {
        // intimacyLevel and starKugouId are kept. Only the counter and the received mark are
        // cleared.
        received = false;
        likeCount = 0;
        refresh();
    }
}
