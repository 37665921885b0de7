package com.zaltatro.fanxing.allinone.core.common.helper;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

/**
 * Shows the song (or instrument) that a room's card plays: the song row is visible only when the
 * entity allows it, with "在唱"/"在播" telling a sung song from a played one.
 */
public class SongNameHelper {

    public static final int SHOW_NONE = 0;
    public static final int SHOW_SONG = 1;
    public static final int SHOW_INSTRUMENT = 2;

    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setViewsVisibility(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    public static void setSongViewsVisibility(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    /** What the card shows: SHOW_SONG, SHOW_INSTRUMENT or SHOW_NONE. */
    public static int getShowType(CategoryBaseInfo info) {
        if (info == null) {
            return SHOW_NONE;
        }
        if (info.isShowSing()) {
            return SHOW_SONG;
        }
        if (info.isShowInstrument()) {
            return SHOW_INSTRUMENT;
        }
        return SHOW_NONE;
    }

    private static String getShowText(CategoryBaseInfo info, int type) {
        return type == SHOW_SONG ? info.getSongName() : info.getInstrumentName();
    }

    private static String getStatusText(CategoryBaseInfo info, int type) {
        if (type == SHOW_INSTRUMENT) {
            return "乐器";
        }
        return info.getIsSing() == 1 ? "在唱" : "在播";
    }

    /**
     * Fills the song row and returns what it shows (0 when the row is hidden).
     */
    public static int showSongInfo(CategoryBaseInfo info, View container, TextView songNameView, TextView singerView,
                                   ImageView iconView, TextView tagView, boolean showAnim) {
        int type = getShowType(info);
        setVisibility(View.GONE, singerView);
        if (type == SHOW_NONE) {
            setVisibility(View.GONE, container, songNameView, iconView, tagView);
            return type;
        }
        setVisibility(View.VISIBLE, container, songNameView);
        songNameView.setText(getShowText(info, type));
        if (tagView != null) {
            tagView.setText(getStatusText(info, type));
            tagView.setVisibility(View.VISIBLE);
        }
        setVisibility(type == SHOW_SONG && info.getIsSing() == 1 ? View.VISIBLE : View.GONE, iconView);
        songNameView.setSelected(showAnim);
        return type;
    }

    /**
     * As showSongInfo; the label view shows the entity's label, at the given text size, only when
     * no song row shows.
     */
    public static int showSongInfoWithLabel(CategoryBaseInfo info, View container, TextView songNameView,
                                            TextView singerView, ImageView iconView, TextView tagView,
                                            TextView labelView, boolean showAnim, float labelTextSize) {
        int type = showSongInfo(info, container, songNameView, singerView, iconView, tagView, showAnim);
        if (labelView != null) {
            boolean showLabel = type == SHOW_NONE && info != null && !TextUtils.isEmpty(info.label);
            labelView.setVisibility(showLabel ? View.VISIBLE : View.GONE);
            if (showLabel) {
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
                labelView.setText(info.label);
            }
        }
        return type;
    }

    /**
     * Binds the song name row of a category item: the container is GONE when nothing is to show.
     */
    public static void bindSongName(CategoryBaseInfo info, View container, View nameView, ImageView iconView,
                                    TextView songNameView, View backgroundView, TextView statusView,
                                    boolean marquee, float textSize) {
        int type = getShowType(info);
        if (type == SHOW_NONE) {
            setVisibility(View.GONE, container, nameView);
            return;
        }
        setVisibility(View.VISIBLE, container, nameView, backgroundView);
        if (songNameView != null) {
            songNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            songNameView.setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            songNameView.setSelected(marquee);
            songNameView.setText(getShowText(info, type));
        }
        if (statusView != null) {
            statusView.setText(getStatusText(info, type));
            statusView.setVisibility(View.VISIBLE);
        }
        setVisibility(type == SHOW_SONG && info.getIsSing() == 1 ? View.VISIBLE : View.GONE, iconView);
    }

    /**
     * Binds a card's song rows: content and sub row show with the song, the footer stays as the
     * caller left it.
     */
    public static void bindSongInfo(CategoryBaseInfo info, View contentRow, View subRow, ImageView badgeView,
                                    TextView subtitleView, View footerRow, boolean showAnim) {
        int type = getShowType(info);
        if (type == SHOW_NONE) {
            setVisibility(View.GONE, contentRow, subRow);
            return;
        }
        setVisibility(View.VISIBLE, contentRow, subRow);
        if (subtitleView != null) {
            subtitleView.setText(getStatusText(info, type) + ": " + getShowText(info, type));
            subtitleView.setSelected(showAnim);
        }
        setVisibility(type == SHOW_SONG && info.getIsSing() == 1 ? View.VISIBLE : View.GONE, badgeView);
    }
}
