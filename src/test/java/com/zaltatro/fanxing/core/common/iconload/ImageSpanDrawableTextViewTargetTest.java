/*
 * Sets up a TextView whose text carries one LiveIconSpan over characters 3 to 7. It builds an icon
 * request for that view with the same placeholder drawable, then feeds a loaded drawable straight
 * into the target's onResourceReady without any real loading. It then reads the text back and
 * checks that there is still exactly one DrawableSpan, now holding the new drawable and keeping
 * the old extra and range.
 */
package com.zaltatro.fanxing.core.common.iconload;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.DrawableSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveIconSpan;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestBuilder;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;
import com.zaltatro.fanxing.core.common.iconload.target.ImageSpanDrawableTextViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A level icon in a line of text: the placeholder span is swapped for the loaded icon in place,
 * keeping its range and its extra data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSpanDrawableTextViewTargetTest {

    @Test
    public void loadedIconReplacesThePlaceholderSpan() {
        Application app = RuntimeEnvironment.getApplication();
        TextView textView = new TextView(app);
        Drawable placeholder = new ColorDrawable(Color.GRAY);
        // A Drawable starts with empty bounds, so both drawables get 10 by 10 to be drawable
        // inside a span.
        placeholder.setBounds(0, 0, 10, 10);
        LiveIconSpan span = new LiveIconSpan(placeholder);
        // extra is the marker checked at the end, to show that the replacement kept the
        // placeholder span's data.
        span.extra = "rich_level_3";
        SpannableString text = new SpannableString("Lv icon name");
        text.setSpan(span, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the text as a Spannable inside the TextView, so its spans can
        // be changed in place later.
        textView.setText(text, TextView.BufferType.SPANNABLE);

        IconRequestBuilder<TextView> request = IconRequestBuilder.of(app, IconRequestKey.createKey(1, 3), textView)
                .placeholder(placeholder);
        // The placeholder given to the request is the very drawable the span holds.
        ImageSpanDrawableTextViewTarget target = new ImageSpanDrawableTextViewTarget(request);

        Drawable icon = new ColorDrawable(Color.RED);
        icon.setBounds(0, 0, 10, 10);
        // onResourceReady is called directly with a null second argument, so no loading machinery
        // is involved.
        target.onResourceReady(icon, null);

        Spanned shown = (Spanned) textView.getText();
        DrawableSpan[] spans = shown.getSpans(0, shown.length(), DrawableSpan.class);
        // One span, not two, shows that the placeholder was replaced rather than joined by a
        // second span.
        assertEquals(1, spans.length);
        assertSame(icon, spans[0].getDrawable());
        assertEquals("rich_level_3", ((LiveIconSpan) spans[0]).extra);
        // The range 3 to 7 is the one given to the placeholder at setSpan.
        assertEquals(3, shown.getSpanStart(spans[0]));
        assertEquals(7, shown.getSpanEnd(spans[0]));
    }
}
