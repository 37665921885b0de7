package com.zaltatro.fanxing.core.modul.browser.impl;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.browser.BrowserAdapter;
import com.zaltatro.fanxing.allinone.browser.h5.BrowserCommand;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The browser bridge that the host's module provider makes for a context: a url it is given opens
 * in the app's browser page. It shows no page of its own, so titles, events, modes and commands
 * have nothing here to act on.
 */
public class BrowserAdapterImpl implements BrowserAdapter {

    private final Context context;
    private String url;

    public BrowserAdapterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        AccountJumpHelper.openUrl(context, url);
    }

    @Override
    public void updateTitle(int type, String title) {
    }

    @Override
    public void notifyEvent(int type, String text) {
    }

    @Override
    public void notifyEventWithFlag(int type, String text, boolean auto) {
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void refresh() {
        if (url != null) {
            AccountJumpHelper.openUrl(context, url);
        }
    }

    @Override
    public void execute(BrowserCommand command, int... params) {
    }
}
