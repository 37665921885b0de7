/*
 * A ViewPager that, for the length of each gesture, asks its ancestors not to intercept touch
 * events and lifts that request when the gesture ends.
 */
package com.zaltatro.allinone.watch.dynamic.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LiveRoomStarInfoViewPager extends ViewPager {

    public LiveRoomStarInfoViewPager(Context context) {
        super(context);
    }

    public LiveRoomStarInfoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because the request starts on ACTION_DOWN, ancestors cannot take over a swipe partway
        // through; UP or CANCEL restores interception for the next gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true);//不让外面拦截点击事件
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);//让外面拦截点击事件
        }
        return super.dispatchTouchEvent(ev);
    }

}
