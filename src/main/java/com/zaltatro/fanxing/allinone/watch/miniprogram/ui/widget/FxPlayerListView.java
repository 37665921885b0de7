/*
 * Builds a horizontal row of circular avatars loaded with Glide. setMaxCount clears the row and
 * caps how many avatars later addItem calls may add. mode decides whether each avatar sits apart
 * from its neighbour or over it.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 一行重叠/并排的玩家头像。setMaxCount 开始新的一组（清空旧头像），之后 addItem 逐个加入，超出上限的忽略。
 */
public class FxPlayerListView extends LinearLayout {
    /** 0：头像并排；其它：后一个压住前一个 */
    private int mode;
    private int avatarSize;
    private int avatarSpacing;
    /**
     * There is no cap until setMaxCount is called, so addItem never refuses an avatar before then.
     */
    private int maxCount = Integer.MAX_VALUE;

    public FxPlayerListView(Context context) {
        this(context, null);
    }

    public FxPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The default side is 18 dp, converted to pixels.
        avatarSize = (int) (18 * context.getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAvatarSize(int size) {
        // Zero or negative sizes are ignored. The size applies only to avatars added afterwards.
        if (size > 0) {
            this.avatarSize = size;
        }
    }

    public void setAvatarSpacing(int spacing) {
        this.avatarSpacing = spacing;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        removeAllViews();
    }

    public void addItem(String name, String avatarUrl) {
        // Extra items are dropped silently: with maxCount 3, the fourth call adds nothing.
        if (getChildCount() >= maxCount) {
            return;
        }
        ImageView avatar = new ImageView(getContext());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (name != null) {
            avatar.setContentDescription(name);
        }
        LayoutParams lp = new LayoutParams(avatarSize, avatarSize);
        if (getChildCount() > 0) {
            // The first avatar gets no margin. Later avatars get +spacing in mode 0 and -spacing
            // otherwise, so with spacing 6 each avatar overlaps the one before it by 6 px.
            lp.leftMargin = mode == 0 ? avatarSpacing : -avatarSpacing;
        }
        addView(avatar, lp);
        Glide.with(getContext()).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatar);
    }
}
