/*
 * Puts a headline icon into styled text. The loaded bitmap, or a default icon after a non-IO
 * error, becomes a 16 dp square image span over the nine characters from start, and the builder is
 * set back onto the text view. The builder must hold at least start + 9 characters, or setSpan
 * throws.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.common.widget.DrawableImageSpan;

class HeadlineIconLoader extends ImageLoadCallback {

    final HeadlineClickListener clickListener;
    final SpannableStringBuilder builder;
    final int start;
    final TextView textView;

    HeadlineIconLoader(HeadlineClickListener clickListener, SpannableStringBuilder builder, int start, TextView textView) {
        this.clickListener = clickListener;
        this.builder = builder;
        this.start = start;
        this.textView = textView;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not a Bitmap throws ClassCastException here.
        applyIconSpan((Bitmap) result);
    }

    public void applyIconSpan(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(clickListener.holder.getContext().getResources(), bitmap);
        // A drawable's bounds start at zero size, so without this the span would draw nothing.
        drawable.setBounds(0, 0, DisplayUtils.dp(clickListener.holder.getContext(), 16.0f), DisplayUtils.dp(clickListener.holder.getContext(), 16.0f));
        DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span covers characters start through start +
        // 8.
        builder.setSpan(imageSpan, start, start + 9, 17);
        textView.setText(builder);
    }

    @Override
    public void onError(boolean bIOError) {
        // IO errors leave the text as it was; other failures fall back to the bundled default
        // icon.
        if (bIOError) return;
        // Taken from the host resources, while the success path uses the holder context's
        // resources.
        Drawable drawable = clickListener.holder.getHostResources().getDrawable(R.drawable.headline_default_icon);
        drawable.setBounds(0, 0, DisplayUtils.dp(clickListener.holder.getContext(), 16.0f), DisplayUtils.dp(clickListener.holder.getContext(), 16.0f));
        DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
        builder.setSpan(imageSpan, start, start + 9, 17);
        textView.setText(builder);
    }
}
