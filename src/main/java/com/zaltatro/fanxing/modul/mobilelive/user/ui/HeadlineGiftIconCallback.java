/*
 * Puts a gift icon inside spannable text once the image loader returns. The loaded bitmap, or the
 * default gift drawable after a failure that was not cancelled, is sized to 16 by 16 dp and
 * wrapped in a DrawableSpan over a fixed range of the caller's builder. The builder is then set
 * back onto the text view. The caller supplies the builder, start offset and text view; the
 * HeadlineClickListener only supplies the controller's context and resources.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.DrawableSpan;

class HeadlineGiftIconCallback extends ImageLoadCallback {

    final HeadlineClickListener listener;
    final SpannableStringBuilder builder;
    final int start;
    final TextView textView;

    HeadlineGiftIconCallback(HeadlineClickListener listener, SpannableStringBuilder spannableBuilder, int start, TextView textView) {
        this.listener = listener;
        this.builder = spannableBuilder;
        this.start = start;
        this.textView = textView;
    }

    @Override
    public void onResult(Object result) {
        applyGiftIcon((Bitmap) result);
    }

    public void applyGiftIcon(Bitmap result) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(listener.controller.getContext().getResources(), result);
        // Width and height are both 16 dp in pixels, for example 32 px at density 2; the fallback
        // icon in onError uses the same size.
        bitmapDrawable.setBounds(0, 0, DisplayUtils.dpToPx(listener.controller.getContext(), 16.0f), DisplayUtils.dpToPx(listener.controller.getContext(), 16.0f));
        DrawableSpan giftSpan = new DrawableSpan(bitmapDrawable);
        // The span covers nine characters from start, so the builder must hold at least start + 9
        // characters or setSpan throws; INCLUSIVE_EXCLUSIVE lets text inserted at start join the
        // span.
        builder.setSpan(giftSpan, start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The builder is set again so the view shows the newly attached span.
        textView.setText(builder);
    }

    @Override
    public void onError(boolean cancel) {
        // A cancelled load leaves the text without an icon span.
        if (cancel) {
            return;
        }
        Drawable giftIcon = listener.controller.getResources().getDrawable(R.drawable.fa_gift_default);
        giftIcon.setBounds(0, 0, DisplayUtils.dpToPx(listener.controller.getContext(), 16.0f), DisplayUtils.dpToPx(listener.controller.getContext(), 16.0f));
        DrawableSpan giftSpan = new DrawableSpan(giftIcon);
        builder.setSpan(giftSpan, start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
