/*
 * Builds, in code, the row shared by the plot list and the suggestion list. create lays out a
 * horizontal row: a 48 dp square image, then a column holding a one-line title and a body of up to
 * two lines that takes the remaining width, then an action label at the end. bind fills a row and
 * resets what an earlier item left behind: parts with empty content are hidden, the image, title
 * and action click listeners are cleared, and the selection and background are reset. Adapters
 * must therefore attach their listeners after calling bind, and setChecked after bind to tint a
 * chosen row.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;

/**
 * One row of the script and plot lists: an image on the left, a title, a text and an action
 * label on the right. Rows that show nothing of these hide the parts they do not use.
 */
class RoleChatRow extends RecyclerView.ViewHolder {
    /**
     * Package-visible so adapters can attach click listeners to single parts after bind.
     */
    final ImageView image;
    final TextView title;
    final TextView text;
    final TextView action;

    private RoleChatRow(LinearLayout root, ImageView image, TextView title, TextView text, TextView action) {
        super(root);
        this.image = image;
        this.title = title;
        this.text = text;
        this.action = action;
    }

    static RoleChatRow create(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp in pixels, truncated, for example 36 px at density 3.0. It is used for the row
        // padding, the gap after the image and the action's left padding.
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (48 * density);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.rightMargin = padding;
        root.addView(image, imageParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the text column all the width left after the image and the
        // action, so a long title is ellipsized instead of pushing the action off the row.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(context);
        title.setTextColor(0xFF333333);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        TextView text = new TextView(context);
        text.setTextColor(0xFF888888);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(text);
        TextView action = new TextView(context);
        action.setTextColor(0xFFFF5A8C);
        action.setPadding(padding, 0, 0, 0);
        root.addView(action);
        return new RoleChatRow(root, image, title, text, action);
    }

    void bind(Context context, String imageUrl, CharSequence titleText, CharSequence bodyText, CharSequence actionText) {
        // GONE rather than INVISIBLE, so rows without an image take no space for it and the text
        // starts at the padding.
        if (TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(imageUrl).into(image);
        }
        title.setText(titleText);
        text.setText(bodyText);
        text.setVisibility(TextUtils.isEmpty(bodyText) ? View.GONE : View.VISIBLE);
        action.setText(actionText);
        action.setVisibility(TextUtils.isEmpty(actionText) ? View.GONE : View.VISIBLE);
        // Rows are reused across items, so listeners from a plot row would otherwise still fire
        // when the row shows a footer or suggestion. The itemView listener is not cleared here, so
        // each adapter sets or clears it itself.
        action.setOnClickListener(null);
        image.setOnClickListener(null);
        title.setOnClickListener(null);
        // Every bind leaves the row unchecked.
        itemView.setSelected(false);
        itemView.setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Uses a light pink background when checked and white otherwise, and sets the selected state
     * as well.
     */
    void setChecked(boolean checked) {
        itemView.setSelected(checked);
        itemView.setBackgroundColor(checked ? 0xFFFFE4EC : 0xFFFFFFFF);
    }
}
