package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The bottom bar of a page: refresh shows it again (once the page's splash or panel is gone), and
 * it is ended with the page.
 */
public class BottomDelegate {
    private Context context;

    public BottomDelegate(Context context) {
        this.context = context;
    }

    public void refresh() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        View bar = ((Activity) context).findViewById(com.zaltatro.fanxing.R.id.fx_main_tab_bar);
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            bar.requestLayout();
        }
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        context = null;
    }
}
