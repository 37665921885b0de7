package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The topic page's sort bar above its lists: a special topic lists its dynamics by publish time
 * (filter 1), any other by heat (filter 2). When the bar's height changes, the scroll listener
 * hears the new height, by which the lists move.
 */
public class TabDelegate {
    private View barView;
    private boolean specialTopic;
    private Function1<Integer, Unit> scrollListener;

    public TabDelegate(Activity activity) {
    }

    public static int getFilterType(boolean isSpecialTopic) {
        return isSpecialTopic ? 1 : 2;
    }

    public void setSpecialTopic(boolean specialTopic) {
        this.specialTopic = specialTopic;
    }

    public void attachView(View view) {
        barView = view;
        ((TextView) view).setText(getFilterType(specialTopic) == 1 ? "最新" : "最热");
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop && scrollListener != null) {
                    scrollListener.invoke(bottom - top);
                }
            }
        });
    }

    public void setOnScrollListener(Function1<Integer, Unit> listener) {
        this.scrollListener = listener;
    }

    /** How far the lists move to uncover the bar: its height while it shows. */
    public int getMaxScroll() {
        return barView != null && barView.getVisibility() == View.VISIBLE ? barView.getHeight() : 0;
    }

    public void hide() {
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        scrollListener = null;
        barView = null;
    }
}
