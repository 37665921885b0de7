/*
 * A FrameLayout limited to two direct children. The constructor reads four styled attributes, and
 * onFinishInflate records the first and second inflated children. The four addView overloads
 * refuse any child once two are present.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class SlidingNavigationBar extends FrameLayout {

    private View firstView;
    private View secondView;
    private int maxChildCount;

    private boolean autoSlide;
    private float lineWidth;
    private float lineHeight;
    private int slideDuration;;

    public  SlidingNavigationBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public  SlidingNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into the styleable array, so each index must match that
        // array's order. Defaults are auto-slide on, 1dp line width and line height, and a slide
        // duration of 300.
        TypedArray ta =  context.obtainStyledAttributes(attrs, R.styleable.SlidingNavigationBar);
        autoSlide = ta.getBoolean(0,true);
        lineWidth = ta.getDimension(3, DisplayUtils.dp2px(context,1));
        lineHeight =ta.getDimension(2, DisplayUtils.dp2px(context,1));
        slideDuration = ta.getInteger(1,300);
        ta.recycle();
        maxChildCount = 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With one child, secondView stays null; with none, both stay null.
        for(int i=0; i<getChildCount(); i++ ) {
           if(i == 0){
               firstView = getChildAt(i);
           }

           if(i == 1) {
               secondView = getChildAt(i);
           }
        }

    }

    @Override
    public void addView(View child) {
        // The count is checked before adding, so only a third child throws. LayoutInflater adds
        // XML children through addView(child, params), so a third child in a layout file fails
        // during inflation.
        if(getChildCount() > 1){
            throw new IllegalStateException("SlidingNavigationBar can host only two direct child");
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if(getChildCount() > 1){
            throw new IllegalStateException("SlidingNavigationBar can host only two direct child");
        } else {
            super.addView(child,index);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if(getChildCount() > 1){
            throw new IllegalStateException("SlidingNavigationBar can host only two direct child");
        } else {
            super.addView(child,params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(getChildCount() > 1){
            throw new IllegalStateException("SlidingNavigationBar can host only two direct child");
        } else {
            super.addView(child,index,params);
        }
    }
}
