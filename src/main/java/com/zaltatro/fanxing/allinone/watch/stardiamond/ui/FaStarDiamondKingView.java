/*
 * Shows a star diamond level icon, followed by a single-line title, in a horizontal row built in
 * code. Every bind method ends in setKingInfo. setKingInfo hides the whole view when the type or
 * level is not above 0. Otherwise it sets the icon for the level and shows the title only when the
 * style is not compact and the title is non-empty.
 */
package com.zaltatro.fanxing.allinone.watch.stardiamond.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;

/**
 * 星钻（星钻王）标识：星钻等级图标，不紧凑时后面跟星钻王称号。没有星钻时整个控件隐藏。
 */
public class FaStarDiamondKingView extends LinearLayout {

    /** 星钻等级图标，列表滚动时由调用方暂停/恢复其动画 */
    public final ImageView iconView;
    /**
     * Refers to the same ImageView as iconView; no separate view is created for it.
     */
    public final ImageView animView;
    /**
     * Hidden or shown per call by setKingInfo.
     */
    private final TextView kingNameView;

    public FaStarDiamondKingView(Context context) {
        this(context, null);
    }

    public FaStarDiamondKingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        animView = iconView;
        kingNameView = new TextView(context);
        kingNameView.setSingleLine(true);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(kingNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param starvipType  0 表示没有星钻
     * @param starvipLevel 星钻等级
     * @param compact      紧凑样式只显示图标
     * @param kingName     星钻王称号，可为空
     */
    public void bindStarVip(int starvipType, int starvipLevel, boolean compact, String kingName) {
        setKingInfo(starvipType, starvipLevel, compact, kingName);
    }

    public void setKingInfo(int starvipType, int starvipLevel, boolean compact, String kingName) {
        // For example, type 1 with level 0 hides the view. It returns before setting the icon, so
        // the previous icon stays in the hidden view.
        if (starvipType <= 0 || starvipLevel <= 0) {
            setVisibility(GONE);
            return;
        }
        iconView.setImageResource(RankIconUtils.getStarVipIconRes(starvipLevel));
        // Compact mode and an empty or null title both hide the title view.
        if (compact || TextUtils.isEmpty(kingName)) {
            kingNameView.setVisibility(GONE);
        } else {
            kingNameView.setText(kingName);
            kingNameView.setVisibility(VISIBLE);
        }
        // Set at the end because an earlier call may have hidden the view.
        setVisibility(VISIBLE);
    }

    public void bind(int starvipType, int starvipLevel, boolean compact, String kingName) {
        setKingInfo(starvipType, starvipLevel, compact, kingName);
    }

    public void setStarVip(int starvipType, int starvipLevel, boolean compact, String kingName) {
        // Passes through setStarVipInfo and ends in setKingInfo like the other bind methods.
        setStarVipInfo(starvipType, starvipLevel, compact, kingName);
    }

    public void setStarVipInfo(int starvipType, int starvipLevel, boolean compact, String kingName) {
        setKingInfo(starvipType, starvipLevel, compact, kingName);
    }
}
