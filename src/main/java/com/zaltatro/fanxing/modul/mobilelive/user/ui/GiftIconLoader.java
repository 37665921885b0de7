/*
 * Puts a 16 dp square gift icon into styled text and shows it in a TextView once the image loader
 * finishes. In onBitmapLoaded the loaded bitmap becomes the icon. After a failure with a false
 * flag, the default gift drawable is used instead. Both paths place the icon over the same nine
 * characters of the shared builder, beginning at start, and then set the text again so the
 * TextView shows the change.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.DrawableImageSpan;

class GiftIconLoader extends ImageLoadCallback
{
    final HeadlineClickListener listener;
    final SpannableStringBuilder builder;
    final int start;
    final TextView textView;

    GiftIconLoader(HeadlineClickListener headlineclicklistener, SpannableStringBuilder spannablestringbuilder, int i, TextView textview)
    {
        super();
        listener = headlineclicklistener;
        builder = spannablestringbuilder;
        start = i;
        textView = textview;
    }

    @Override
    public void onResult(Object obj)
    {
        onBitmapLoaded((Bitmap)obj);
    }

    public void onBitmapLoaded(Bitmap bitmap)
    {
        Drawable drawable = new BitmapDrawable(listener.fragment.getContext().getResources(), bitmap);
        drawable.setBounds(0, 0, DisplayUtils.dp2px(listener.fragment.getContext(), 16F), DisplayUtils.dp2px(listener.fragment.getContext(), 16F));
        DrawableImageSpan span = new DrawableImageSpan(drawable);
        // The span covers characters start to start + 9, so the builder must already hold at least
        // start + 9 characters or setSpan throws. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(span, start, 9 + start, 17);
        textView.setText(builder);
    }

    @Override
    public void onError(boolean flag)
    {
        // A true flag leaves the text without any icon span.
        if (flag)
        {
            return;
        } else
        {
            Drawable drawable = listener.fragment.getHostResources().getDrawable(R.drawable.fa_gift_default);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(listener.fragment.getContext(), 16F), DisplayUtils.dp2px(listener.fragment.getContext(), 16F));
            DrawableImageSpan span = new DrawableImageSpan(drawable);
            builder.setSpan(span, start, 9 + start, 17);
            textView.setText(builder);
            return;
        }
    }
}
