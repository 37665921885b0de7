package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Decides when the rank layer of the live tab shows: once the tab is focused with its view
 * attached and the online config has the rank tab on, the callback is told, once.
 */
public class RankTabDelegate extends MessageFactory {
    public interface Callback {
        void onShow();
    }

    private final Callback callback;
    private boolean shown;

    public RankTabDelegate(Activity activity, Callback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
    }

    public void setTabFocused(boolean focused) {
        if (focused && !shown && rootView != null && !isHostInvalid()
                && ConfigProvider.getInt("main_rank_tab_enabled", 0) == 1) {
            shown = true;
            callback.onShow();
        }
    }

    @Override
    public void release() {
        super.release();
        rootView = null;
    }
}
