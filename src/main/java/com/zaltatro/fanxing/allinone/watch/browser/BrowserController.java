package com.zaltatro.fanxing.allinone.watch.browser;

import android.app.Activity;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.WebDialog;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

import org.json.JSONObject;

/**
 * A page of a room's web widget, opened over the room in a web dialog. When the page asks for a
 * user's card (its message 700, the room's own message for a viewer's card, with the user), the
 * listener gets that user.
 */
public class BrowserController {

    public interface EntityListener {
        void onEntityLoaded(MobileViewerEntity entity);
    }

    /** The page's message that asks for a user's card. */
    private static final int CMD_USER_CARD = 700;

    private final Activity activity;
    private final EntityListener listener;
    private WebDialog dialog;

    public BrowserController(Activity activity, EntityListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Opens the page (a new dialog each time); it shows once the page has loaded. */
    public void show(String url, boolean landscape) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = WebDialog.create(activity, false);
        dialog.setParams(WebDialogParams.parseParamsByUrl(url, landscape));
        dialog.setBrowserListener(new WebDialog.BrowserListener() {
            @Override
            public void onWebMessage(int cmd, JSONObject data) {
                if (cmd == CMD_USER_CARD && listener != null && data != null) {
                    MobileViewerEntity entity = new Gson().fromJson(data.toString(), MobileViewerEntity.class);
                    if (entity != null && (entity.userId > 0 || entity.kugouId > 0)) {
                        listener.onEntityLoaded(entity);
                    }
                }
            }
        });
        dialog.loadUrl(url);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
    }
}
