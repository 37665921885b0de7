package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.List;

/**
 * The icons of the mini programs running in the room, side by side and overlapping a little; the
 * last one is the mini program on show.
 */
public class MPMultiIconLayout extends LinearLayout {

    /** One running mini program: its id and icon. */
    public static class IconItem {
        public final String id;
        public final String url;

        public IconItem(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    public MPMultiIconLayout(Context context) {
        this(context, null);
    }

    public MPMultiIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one icon for each item; null or an empty list shows none. */
    public void setIcons(List<IconItem> icons) {
        removeAllViews();
        if (icons == null) {
            return;
        }
        int size = DisplayUtils.dip2px(getContext(), 20);
        int overlap = DisplayUtils.dip2px(getContext(), 6);
        for (int i = 0; i < icons.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -overlap;
            }
            addView(icon, params);
            loadIcon(icon, icons.get(i).url);
        }
    }

    /** The mini program on show (the last icon) got a new logo. */
    public void updateLogo(String url) {
        if (getChildCount() > 0) {
            loadIcon((ImageView) getChildAt(getChildCount() - 1), url);
        }
    }

    private void loadIcon(ImageView icon, String url) {
        ImageLoader.with(getContext()).load(url).into(icon);
    }
}
