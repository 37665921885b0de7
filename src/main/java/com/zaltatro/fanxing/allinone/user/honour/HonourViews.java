/*
 * Builds a 24dp honour pill from a CelebrationHonourEntity: an outer RelativeLayout with a
 * gradient background holds a rounded inner layout with the bold name text, plus a 20dp icon
 * loaded with Glide at its left end. createHonourView makes the container and fillHonourView
 * populates it. Colours and corner radii come from createHonourBackground and getHonourColors,
 * keyed on honorLevel, and levels 1 to 3 also swap the text gradient for a badge drawable.
 */
package com.zaltatro.fanxing.allinone.user.honour;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.resource.ResIds.ColorIds;
import com.zaltatro.fanxing.allinone.resource.ResIds.DrawableIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.sdk.user.entity.CelebrationHonourEntity;

public class HonourViews {
    /**
     * Returns null when either argument is null; otherwise it returns a new container already
     * populated by fillHonourView.
     */
    public static View createHonourView(Context context, CelebrationHonourEntity celebrationHonourEntity) {
        if (celebrationHonourEntity == null || context == null) {
            return null;
        }
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // -2 is WRAP_CONTENT, so the width follows the name text, while the 24dp height fits the
        // 20dp inner views plus 2dp margins above and below.
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, DisplayUtils.dip2px(context, 24.0f)));
        fillHonourView(context, celebrationHonourEntity, relativeLayout);
        return relativeLayout;
    }

    /**
     * Adds child views without clearing relativeLayout, so calling it twice on the same layout
     * adds a second set. Nothing happens when the entity or context is null, but relativeLayout
     * itself must be non-null.
     */
    public static void fillHonourView(Context context, CelebrationHonourEntity celebrationHonourEntity, RelativeLayout relativeLayout) {
        if (celebrationHonourEntity != null && context != null) {
            // The outer gradient (true) goes on the container and the inner one (false) on the
            // name text; they differ in direction, radius and colours.
            GradientDrawable createHonourBackground = createHonourBackground(context, celebrationHonourEntity.honorLevel, true);
            GradientDrawable createHonourBackground2 = createHonourBackground(context, celebrationHonourEntity.honorLevel, false);
            relativeLayout.setBackgroundDrawable(createHonourBackground);
            int iconSize = DisplayUtils.dip2px(context, 20.0f);
            int margin = DisplayUtils.dip2px(context, 2.0f);
            // The 25dp left padding leaves room for the 20dp icon and its 2dp left margin, which
            // is later laid over the start of the text area.
            int paddingLeft = DisplayUtils.dip2px(context, 25.0f);
            int paddingRight = DisplayUtils.dip2px(context, 8.0f);
            // The inner rounded layout is wrap-content wide and 20dp high, with 2dp margins on
            // every side inside the 24dp container.
            RoundRelativeLayout roundRelativeLayout = new RoundRelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, iconSize);
            layoutParams.setMargins(margin, margin, margin, margin);
            roundRelativeLayout.setLayoutParams(layoutParams);
            relativeLayout.addView(roundRelativeLayout);
            TextView textView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, iconSize);
            // Rule 15 is RelativeLayout.CENTER_VERTICAL; gravity 16 below is
            // Gravity.CENTER_VERTICAL and style 1 is Typeface.BOLD.
            layoutParams2.addRule(15);
            textView.setLayoutParams(layoutParams2);
            textView.setTextColor(context.getResources().getColor(ColorIds.honour_name_text));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(16);
            textView.setPadding(paddingLeft, 0, paddingRight, 0);
            // Concatenating with an empty string makes a null honorName show as the text null.
            textView.setText("" + celebrationHonourEntity.honorName);
            textView.setTypeface(Typeface.defaultFromStyle(1));
            textView.setTextSize(12.0f);
            textView.setBackgroundDrawable(createHonourBackground2);
            roundRelativeLayout.addView(textView);
            // For levels 1 to 3, the badge drawable becomes the inner layout's background and the
            // text gradient is removed so the badge shows through. Any other level keeps the text
            // gradient and leaves the inner layout with no background.
            int honourBadgeResource = getHonourBadgeResource(celebrationHonourEntity.honorLevel);
            if (honourBadgeResource != 0) {
                roundRelativeLayout.setBackgroundResource(honourBadgeResource);
                textView.setBackground(null);
            } else {
                roundRelativeLayout.setBackground(null);
            }
            // The icon is added to the container after the inner layout, so it is drawn on top of
            // it. With no horizontal rule it sits at the left, vertically centred.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams3.leftMargin = margin;
            layoutParams3.addRule(15);
            imageView.setLayoutParams(layoutParams3);
            // The default honour icon is shown while loading and again if the load fails.
            Glide.with(context).load(celebrationHonourEntity.honorIcon)
                    .placeholder(DrawableIds.honour_icon_default).error(DrawableIds.honour_icon_default).into(imageView);
            relativeLayout.addView(imageView);
        }
    }

    /**
     * Returns 0 for any level other than 1, 2 or 3, which fillHonourView reads as no badge.
     */
    public static int getHonourBadgeResource(int level) {
        if (level == 1) {
            return DrawableIds.honour_badge_level1;
        }
        if (level == 2) {
            return DrawableIds.honour_badge_level2;
        }
        if (level == 3) {
            return DrawableIds.honour_badge_level3;
        }
        return 0;
    }

    /**
     * With outer=true the gradient runs top to bottom with a 12dp radius, half the 24dp container
     * height, so the ends are fully round. With outer=false it runs bottom to top with a 10dp
     * radius for the 20dp text area.
     */
    public static GradientDrawable createHonourBackground(Context context, int level, boolean outer) {
        GradientDrawable.Orientation orientation = outer ? GradientDrawable.Orientation.TOP_BOTTOM
                : GradientDrawable.Orientation.BOTTOM_TOP;
        int[] colors = getHonourColors(level, outer);
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(DisplayUtils.dip2px(context, outer ? 12.0f : 10.0f));
        return gradientDrawable;
    }

    /**
     * Levels 1 to 4 each have their own outer and inner colour pairs, and every other level,
     * including 0 and negatives, uses the last pair.
     */
    private static int[] getHonourColors(int level, boolean outer) {
        if (level == 1) {
            if (outer) {
                return new int[]{Color.parseColor("#FFD857"), Color.parseColor("#F5A623")};
            }
            return new int[]{Color.parseColor("#FBD249"), Color.parseColor("#F57423")};
        } else if (level == 2) {
            if (outer) {
                return new int[]{Color.parseColor("#DEEAEE"), Color.parseColor("#98BFC8")};
            }
            return new int[]{Color.parseColor("#B9CDD4"), Color.parseColor("#8EC3EE")};
        } else if (level == 3) {
            if (outer) {
                return new int[]{Color.parseColor("#F5D5BB"), Color.parseColor("#B5A396")};
            }
            return new int[]{Color.parseColor("#DAAC85"), Color.parseColor("#B56B6B")};
        } else if (level == 4) {
            if (outer) {
                return new int[]{Color.parseColor("#FBD249"), Color.parseColor("#F5A623")};
            }
            return new int[]{Color.parseColor("#FF9B00"), Color.parseColor("#F5A623")};
        } else if (outer) {
            return new int[]{Color.parseColor("#FFEFB8"), Color.parseColor("#CEA157")};
        } else {
            // These two strings include an alpha byte (#AARRGGBB), whereas the six-digit values
            // above are parsed by Color.parseColor as fully opaque.
            return new int[]{Color.parseColor("#FFE8C586"), Color.parseColor("#FFE2B872")};
        }
    }
}
