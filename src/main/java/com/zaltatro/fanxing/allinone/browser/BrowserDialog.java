package com.zaltatro.fanxing.allinone.browser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.core.modul.browser.helper.WebEventBridge;

/**
 * A web page shown in a dialog over the current screen, made by the app's registered module
 * provider. The page's commands that the dialog subscribes to reach its callback.
 */
public interface BrowserDialog extends WebDialog {

    String KEY_FULL_SCREEN = "browser_dialog_full_screen";
    String KEY_TRANSPARENT = "browser_dialog_transparent";

    /** The provider's dialog for activity, or null when no provider is registered. */
    static BrowserDialog create(Activity activity, boolean fullScreen, boolean transparent) {
        Bundle params = new Bundle();
        params.putBoolean(KEY_FULL_SCREEN, fullScreen);
        params.putBoolean(KEY_TRANSPARENT, transparent);
        return AdapterFacade.getInstance().getBrowserDialog(activity, params);
    }

    void show();

    void release();

    void setCallback(WebDialog.Callback callback);

    /** The page commands whose events reach the callback. */
    void subscribeCmds(int... cmds);

    /** Sends events to the page that the dialog shows. */
    WebEventBridge getBrowserDialog();

    default void setWebDialogListener(WebDialog.WebDialogListener listener) {
        addListener(listener);
    }

    default void setListener(WebDialog.WebDialogListener listener) {
        addListener(listener);
    }

    /**
     * The adapter hears the dialog's events; while it intercepts, the page's events and messages
     * do not reach it.
     */
    default void setListener(final com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogListener.WebDialogListenerAdapter adapter) {
        if (adapter == null) {
            return;
        }
        addListener(new WebDialog.WebDialogListener() {
            @Override
            public void onUrl(String url) {
                adapter.onLoadUrl(url);
            }

            @Override
            public void onDismiss() {
                adapter.onDismiss();
            }

            @Override
            public void onJsEvent(int eventId, org.json.JSONObject object) {
                if (!adapter.shouldIntercept()) {
                    adapter.onEvent(eventId, object);
                }
            }

            @Override
            public void onMessage(Message msg) {
                if (!adapter.shouldIntercept()) {
                    adapter.onMessage(msg);
                }
            }
        });
    }

    /** The size and place of the dialog for the pages that loadUrl shows next. */
    void setParams(WebDialogParams params);

    /** The window of the dialog; null before it is first shown. */
    Window getWindow();
}
