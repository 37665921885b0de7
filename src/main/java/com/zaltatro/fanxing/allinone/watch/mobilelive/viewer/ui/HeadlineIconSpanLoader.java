/*
 * Fills a placeholder in a headline text with a 16dp icon once an image load finishes. The caller
 * builds the spannable and passes the offset of nine characters to cover. On success the loaded
 * bitmap becomes the span, and on an error whose flag is false a default drawable does. Either way
 * the text view is given the spannable again so the new span shows.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.widget.DrawableImageSpan;

class HeadlineIconSpanLoader extends ImageLoadCallback {
    final SpannableStringBuilder spannable;
    final int start;
    final TextView textView;
    final HeadlineClickListener listener;

    HeadlineIconSpanLoader(HeadlineClickListener headlineClickListener, SpannableStringBuilder spannableStringBuilder, int i, TextView textView) {
        this.listener = headlineClickListener;
        this.spannable = spannableStringBuilder;
        this.start = i;
        this.textView = textView;
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback
    public void onResult(Object obj) {
        applyIconSpan((Bitmap) obj);
    }

    public void applyIconSpan(Bitmap bitmap) {
        Drawable bitmapDrawable = new BitmapDrawable(this.listener.holder.getActivity().getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, DisplayUtils.dip2px(this.listener.holder.getActivity(), 16.0f), DisplayUtils.dip2px(this.listener.holder.getActivity(), 16.0f));
        DrawableImageSpan span = new DrawableImageSpan(bitmapDrawable);
        // Covers the nine characters from start with flag 17, which is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the spannable must be at least start + 9 long or
        // setSpan throws.
        this.spannable.setSpan(span, this.start, this.start + 9, 17);
        this.textView.setText(this.spannable);
    }

    @Override // com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback
    public void onError(boolean z) {
        // A true flag ends here with no fallback icon, leaving the placeholder text unchanged.
        if (z) {
            return;
        }
        Drawable drawable = this.listener.holder.getResources().getDrawable(ResIds.DrawableRes.headline_default_icon);
        drawable.setBounds(0, 0, DisplayUtils.dip2px(this.listener.holder.getActivity(), 16.0f), DisplayUtils.dip2px(this.listener.holder.getActivity(), 16.0f));
        DrawableImageSpan span = new DrawableImageSpan(drawable);
        this.spannable.setSpan(span, this.start, this.start + 9, 17);
        this.textView.setText(this.spannable);
    }
}
