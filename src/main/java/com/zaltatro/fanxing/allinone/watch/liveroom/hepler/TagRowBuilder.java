/*
 * Lays out one row of tag labels inside a LinearLayout and stops at the first tag whose estimated
 * width would push the row past the screen width. addTags drives the work: for each non-empty tag
 * it creates a TextView with createTagView, charges its width through fitsInRow, and only then
 * attaches it. usedWidth is state shared by those two methods and is reset at the start of each
 * addTags call, so calls on one builder must not interleave. All sizes are converted from dp once,
 * in the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;

import java.util.List;

public class TagRowBuilder {

    private Context context;
    /**
     * Full display width in pixels, the only limit fitsInRow compares against; the parent's
     * padding is not subtracted.
     */
    private int screenWidth;
    private int usedWidth = 0; // 已使用的宽度
    private int itemGap;
    private int horizontalPadding = 0;
    private int topMarginWide = 0; // 上边距margin
    private int rowHeight = 0; // 每行高度
    private int edgeMargin = 0;

    public TagRowBuilder(Context context) {
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemGap = DisplayUtils.dipToPx(context, 10.f);
        horizontalPadding = DisplayUtils.dipToPx(context, 15.f);
        topMarginWide = DisplayUtils.dipToPx(context, 15.f);
        rowHeight = DisplayUtils.dipToPx(context, 32.f);
        edgeMargin = DisplayUtils.dipToPx(context, 13.f);
    }

    /**
     * When first is true, every label gets the larger topMarginWide; otherwise each gets
     * edgeMargin. Null or empty tags are skipped. After the first tag that does not fit, the
     * method returns, so later and shorter tags are not tried. tags must not be null.
     */
    public void addTags(LinearLayout parent, List<String> tags, boolean first) {
        usedWidth = 0;
        boolean isSingleRow = true;
        for (int i = 0; i < tags.size(); i++) {
            if (!TextUtils.isEmpty(tags.get(i))) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (!first) {
                    params.topMargin = edgeMargin;
                } else {
                    params.topMargin = topMarginWide;
                }
                // Overrides the MATCH_PARENT height given to the constructor above.
                params.height = rowHeight;
                // The first non-empty tag gets edgeMargin on its left, and every later one gets
                // itemGap.
                if (isSingleRow) {
                    params.leftMargin = edgeMargin;
                    isSingleRow = false;
                } else {
                    params.leftMargin = itemGap;
                }
                TextView label = createTagView(tags.get(i));
                // Measured before addView, so a tag that overflows is never attached.
                if (!fitsInRow(label, tags.get(i), i)) {
                    return;
                }
                parent.addView(label, params);
                // A listener set after this call does not reach labels already added. The view tag
                // holds the label's text for the listener.
                if (itemClickListener != null) {
                    label.setOnClickListener(itemClickListener);
                    label.setTag(ResIds.IdRes.tag_item_text, tags.get(i));
                }
            }
        }
    }

    public TextView createTagView(String tag) {
        TextView label = new TextView(context);
        label.setText(tag);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        label.setSingleLine(true);
        label.setHeight(rowHeight);
        // The background is chosen once, when the label is created, so existing labels keep their
        // look after a night-mode switch.
        int layoutId = NightModeManager.getInstance().isNightMode() ? ResIds.DrawableRes.tag_item_bg_night : ResIds.DrawableRes.tag_item_bg;
        label.setBackgroundDrawable(context.getResources().getDrawable(layoutId));

        label.setTextColor(FASkinResource.getInstance().getColor("3"));
        label.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        return label;
    }

    /**
     * Adds the text width, both horizontal paddings and a leading margin to usedWidth, even when
     * the result overflows. The margin is edgeMargin for index 0 and itemGap otherwise. The
     * compound assignment truncates the float sum to int. Example with edgeMargin 39, itemGap 30,
     * padding 45 and screenWidth 1080: a 60px first tag makes usedWidth 189, and a 90px second tag
     * adds 210 for 399.
     */
    public boolean fitsInRow(TextView label, String tag, int index) {
        if (index == 0) {
            usedWidth += (edgeMargin + label.getPaint().measureText(tag) + horizontalPadding * 2); // 第一个标签
        } else {
            usedWidth += (itemGap + label.getPaint().measureText(tag) + horizontalPadding * 2);
        }
        if (usedWidth > screenWidth) {
            return false;
        }
        return true;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Marker subtype with no methods of its own. A handler can read the clicked label's text with
     * getTag(ResIds.IdRes.tag_item_text).
     */
    public interface ItemClickListener extends View.OnClickListener {
    }
}
