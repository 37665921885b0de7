/*
 * Shows a star's singer level page in a BrowserDialog. loadUrl adds the star's kugouId and userId,
 * when a star is set, and a hasRoom flag (1 or 0) to the address. loadUrl only hands the resulting
 * address to the dialog and does not call show. A loading flag is raised per load and lowered by
 * the dialog's onUrl or onDismiss callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.app.Activity;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

/**
 * The singer level page of a star in a web dialog. The page is told whose level it shows and
 * whether that user has a live room; the dialog counts as loading from loadUrl until the page's
 * address arrives or the dialog closes.
 */
public class SingerLevelDialog {

    private final BrowserDialog dialog;
    private final boolean hasRoom;
    private UserInfoEntity starInfo;
    private boolean loading;

    public SingerLevelDialog(Activity activity, boolean transparent, boolean hasRoom) {
        this.hasRoom = hasRoom;
        // create may return null. Every method then does nothing and isShowing reports false.
        this.dialog = BrowserDialog.create(activity, true, transparent);
        if (dialog != null) {
            dialog.addListener(new WebDialog.WebDialogListener() {
                @Override
                public void onUrl(String url) {
                    loading = false;
                }

                @Override
                public void onDismiss() {
                    loading = false;
                }
            });
        }
    }

    public void setParams(WebDialogParams params) {
        // Params go straight to the dialog and are not kept here.
        if (dialog != null) {
            dialog.setParams(params);
        }
    }

    public void setStarInfo(UserInfoEntity starInfo) {
        this.starInfo = starInfo;
    }

    public void loadUrl(String url) {
        // Only a null address is rejected. An empty one is still parsed and loaded with the
        // parameters added.
        if (dialog == null || url == null) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Without a star only hasRoom is added, for example ?hasRoom=0 for a user without a room.
        if (starInfo != null) {
            builder.appendQueryParameter("kugouId", String.valueOf(starInfo.getKugouId()));
            builder.appendQueryParameter("userId", String.valueOf(starInfo.getUserId()));
        }
        builder.appendQueryParameter("hasRoom", hasRoom ? "1" : "0");
        // Raised before the load, so an onUrl that arrives during loadUrl still lowers it.
        loading = true;
        dialog.loadUrl(builder.build().toString());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isLoading() {
        return loading;
    }

    public void dismiss() {
        // The loading flag is not touched here. It goes false only through the dialog's onDismiss
        // callback.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
