/*
 * Builds its two children in code and lets setData fill them; setData restores full opacity, so a
 * reused slot stays dimmed only if setReceived is called after it.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.signin.entity.NewSignEntity;

/**
 * One day's gift slot of a sign-in activity: the gift picture over its name; the gift just
 * received is dimmed.
 */
public class FxSignItemView extends LinearLayout {
    private ImageView giftImage;
    private TextView giftName;

    public FxSignItemView(Context context) {
        this(context, null);
    }

    public FxSignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        giftImage = new ImageView(context);
        giftName = new TextView(context);
        // Converts 36 dp to pixels for the square gift image.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(giftImage, new LayoutParams(size, size));
        addView(giftName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(NewSignEntity.SignActItem item) {
        giftName.setText(item.giftName);
        // Shows the default gift picture until the image has loaded.
        ImageLoader.with(getContext()).load(item.giftImg).placeholder(R.drawable.fa_gift_default).into(giftImage);
        setAlpha(1f);
    }

    public void setReceived() {
        setAlpha(0.5f);
    }
}
