/*
 * Replaces SmartTabLayout's default text tab with an image when a drawable matches the tab title.
 * The lookup is by resource name at run time, so adding a drawable named after a sub-type is
 * enough to change that tab.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;

/**
 * Tab strip of the model sub-types: the page title is the numeric sub-type, and a tab shows the
 * drawable fx_absstar_tab_&lt;sub-type&gt; where there is one, else the title as text.
 */
public class AbsImageSmartTabLayout extends SmartTabLayout {

    public AbsImageSmartTabLayout(Context context) {
        super(context);
    }

    public AbsImageSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsImageSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createDefaultTabView(CharSequence title, boolean isNumberRedPoint) {
        // A title of "3" looks up fx_absstar_tab_3; getIdentifier gives 0 when the package has no
        // such drawable.
        int resId = getResources().getIdentifier("fx_absstar_tab_" + title, "drawable", getContext().getPackageName());
        if (resId == 0) {
            // Only the text tab receives isNumberRedPoint; the image tab below ignores it.
            return super.createDefaultTabView(title, isNumberRedPoint);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Uses the text tabs' horizontal padding, so image and text tabs keep the same spacing.
        imageView.setPadding(tabViewTextHorizontalPadding, 0, tabViewTextHorizontalPadding, 0);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
