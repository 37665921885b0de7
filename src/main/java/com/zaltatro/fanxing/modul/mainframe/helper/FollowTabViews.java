/*
 * Builds follow-tab views in code as rounded TextViews 25dp high, with 5dp margins and 12dp
 * horizontal padding, whose background and text color change with view state. createTabView uses
 * the gradient style when AppEnv.isJuxing() is true and the flat colored style otherwise.
 * createCustomTab inflates a layout, applies the gradient style to its text, hides its red count
 * view and shrinks its red point to a 7dp dot. Each state list maps two specific states to the
 * highlighted look and an empty state set to the default look. StateListDrawable and
 * ColorStateList take the first entry that matches, so the empty set acts as the fallback.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;

public class FollowTabViews {
    public static View createTabView(Context context) {
        TextView tab = new TextView(context);
        // Margin params let the four equal margins below apply when the tab is added to a parent.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 25.0f));
        int margin = DisplayUtils.dip2px(context, 5.0f);
        int padding = DisplayUtils.dip2px(context, 12.0f);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        tab.setPadding(padding, 0, padding, 0);
        tab.setGravity(Gravity.CENTER);
        if (AppEnv.isJuxing()) {
            tab.setBackground(createSelectedBackground(context));
            tab.setTextColor(createTextColorList(context));
        } else {
            tab.setBackground(createPlainBackground(context));
            tab.setTextColor(createThemeTextColors(context));
        }
        tab.setLayoutParams(params);
        return tab;
    }

    private static StateListDrawable createSelectedBackground(Context context) {
        GradientDrawable gradient = new GradientDrawable();
        // A 13dp radius is more than half the 25dp height, so the ends are fully rounded.
        gradient.setCornerRadius(DisplayUtils.dip2px(context, 13.0f));
        gradient.setGradientType(0);
        gradient.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        gradient.setColors(new int[]{ContextCompat.getColor(context, R.color.fx_viewmode_start_color), ContextCompat.getColor(context, R.color.fx_viewmode_end_color)});
        GradientDrawable grayGradient = new GradientDrawable();
        grayGradient.setCornerRadius(DisplayUtils.dip2px(context, 13.0f));
        grayGradient.setColor(ContextCompat.getColor(context, R.color.fx_c_F7F9FC));
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{16842919}, gradient);
        stateList.addState(new int[]{16842913}, gradient);
        // The empty state set must stay last because it matches every state and entries are
        // checked in order.
        stateList.addState(new int[0], grayGradient);
        return stateList;
    }

    /**
     * The first two state sets share one color; every other state gets the second color.
     */
    private static ColorStateList createTextColorList(Context context) {
        int white = context.getResources().getColor(R.color.fa_c_101010);
        return new ColorStateList(new int[][]{new int[]{16842919}, new int[]{16842913}, new int[0]}, new int[]{white, white, context.getResources().getColor(R.color.fa_c_828C9C)});
    }

    public static View createCustomTab(Context context, ViewGroup parent) {
        // Inflated without a parent, so the root's layout_ attributes are not applied; the text
        // view gets explicit params below instead.
        View tab = LayoutInflater.from(context).inflate(R.layout.fx_follow_tab_custom_layout, null, false);
        tab.findViewById(R.id.fx_follow_tab_custom_red_count).setVisibility(View.GONE);
        TextView tabText = (TextView) tab.findViewById(R.id.fx_follow_tab_custom_text_tv);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 25.0f));
        int margin = DisplayUtils.dip2px(context, 5.0f);
        int padding = DisplayUtils.dip2px(context, 12.0f);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        tabText.setPadding(padding, 0, padding, 0);
        tabText.setGravity(Gravity.CENTER);
        tabText.setBackground(createSelectedBackground(context));
        tabText.setTextColor(createTextColorList(context));
        tabText.setLayoutParams(params);
        tabText.setTextSize(14.0f);
        RedPointEventView redPoint = (RedPointEventView) tab.findViewById(R.id.fx_follow_tab_custom_red_point);
        // Edits the red point's params from the layout in place, then sets them back so the change
        // takes effect.
        RelativeLayout.LayoutParams redPointParams = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
        redPointParams.width = DisplayUtils.dip2px(context, 7.0f);
        redPointParams.height = DisplayUtils.dip2px(context, 7.0f);
        // The radius is half the 7dp width, so the dot fills its box; the offset uses the same
        // half width.
        redPoint.setPointRadius(redPointParams.width / 2);
        redPoint.setPointOffset(redPointParams.width / 2);
        // Moves the dot 1dp higher than its layout top margin and removes its right margin.
        redPointParams.topMargin -= DisplayUtils.dip2px(context, 1.0f);
        redPointParams.rightMargin = 0;
        redPoint.setLayoutParams(redPointParams);
        return tab;
    }

    /**
     * Starts from one color pair and switches to another when AppEnv.isJuxing() is true; pressed
     * and selected share the first color.
     */
    private static ColorStateList createThemeTextColors(Context context) {
        int selected = context.getResources().getColor(R.color.fa_c_101010);
        int unselected = context.getResources().getColor(R.color.fa_c_737780);
        if (AppEnv.isJuxing()) {
            selected = context.getResources().getColor(R.color.fa_primary_color);
            unselected = context.getResources().getColor(R.color.fa_c_a6a6a6);
        }
        return new ColorStateList(new int[][]{new int[]{16842919}, new int[]{16842913}, new int[0]}, new int[]{selected, selected, unselected});
    }

    /**
     * Builds a separate drawable instance for each of the two highlighted states instead of
     * sharing one.
     */
    private static StateListDrawable createPlainBackground(Context context) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{16842919}, createGreenDrawable(context));
        stateList.addState(new int[]{16842913}, createGreenDrawable(context));
        stateList.addState(new int[0], createGrayDrawable(context));
        return stateList;
    }

    private static Drawable createGrayDrawable(Context context) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setCornerRadius(DisplayUtils.dip2px(context, 13.0f));
        gradient.setColor(context.getResources().getColor(R.color.fa_16_737780));
        return gradient;
    }

    private static Drawable createGreenDrawable(Context context) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setCornerRadius(DisplayUtils.dip2px(context, 13.0f));
        gradient.setColor(context.getResources().getColor(R.color.fa_c_ADFFDD));
        return gradient;
    }
}
