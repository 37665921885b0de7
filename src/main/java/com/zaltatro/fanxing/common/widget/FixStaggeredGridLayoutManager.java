/*
 * A StaggeredGridLayoutManager that catches any Exception thrown while laying out children or
 * scrolling instead of letting it propagate. Each caught exception is reported through
 * ErrorReporter with its full stack trace and a caller-set tag. A failed layout is abandoned for
 * that pass, and a failed scroll reports 0 pixels scrolled.
 */
package com.zaltatro.fanxing.common.widget;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.zaltatro.fanxing.allinone.common.report.ErrorReporter;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 功能描述：瀑布流View处理异常
 *
 */
public class FixStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Shown in each report to tell which list failed; if never set, the message contains null.
     */
    private String tag;
    public FixStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public FixStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            reportException(e);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 when the scroll throws, telling RecyclerView that no distance was consumed.
        int result = 0;
        try {
            result = super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Exception e) {
            reportException(e);
        }
        return result;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            reportException(e);
        }
        return result;
    }


    private void reportException(Exception e) {
        if (e == null)
            return;
        Application application = LiveDelegateHolder.getDelegate().getApplication();
        String errorMsg = stackTraceToString(e);
        ErrorReporter.report(application, "捕获RecyclerView linearLayout异常： Throw from recycler view with id " + tag + "\n" + errorMsg);
    }

    private String stackTraceToString(Throwable exception) {
        // printStackTrace writes the full trace, causes included, into the StringWriter; closing
        // the PrintWriter flushes it before the text is read.
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        exception.printStackTrace(writer);
        writer.close();
        return out.toString();
    }
}
