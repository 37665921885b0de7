package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeTipManager;

/**
 * The live tab's place in HomeTipManager's turn of bubbles: registered once its view is there,
 * it gives its turn back when the tab loses focus or goes.
 */
public class MainTipsDelegate extends MessageFactory {
    private final Handler handler;

    public MainTipsDelegate(Activity activity, Handler handler) {
        super(activity);
        this.handler = handler;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
        HomeTipManager.getInstance().register(this);
    }

    public void setTabFocused(boolean focused) {
        if (!focused) {
            HomeTipManager.getInstance().release(this);
        }
    }

    @Override
    public void release() {
        super.release();
        HomeTipManager.getInstance().release(this);
        rootView = null;
    }
}
