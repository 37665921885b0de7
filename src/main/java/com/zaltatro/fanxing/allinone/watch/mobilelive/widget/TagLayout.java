package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.widget.FlowLayout;

/**
 * The tags of the share dialog's cards, laid out in rows (a FlowLayout); the dialog scrolls to the
 * row of the selected tag.
 */
public class TagLayout extends FlowLayout {

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The top of the tag at index (its row's top); 0 for no such tag. */
    public int getTagTop(int index) {
        View child = getChildAt(index);
        return child != null ? child.getTop() : 0;
    }
}
