/*
 * Wraps a BrowserDialog that shows a web page about a user, adding that user's kugouId and a
 * hasRoom flag (1 or 0) to the query of each loaded address. loadUrl raises a loading flag. The
 * flag drops when the dialog reports an address, when its listener hears a dismiss, or when
 * dismiss here is called. The user and params are read at each loadUrl call, so they must be set
 * before it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

/**
 * 歌手等级等网页弹窗：打开时带上所看用户的酷狗 id 与是否有直播间，页面回报地址（加载完成）
 * 或弹窗关掉之前算作加载中
 */
public class LevelWebDialog {
    private final BrowserDialog dialog;
    private final boolean hasRoom;
    private WebDialogParams params;
    private UserEntity userInfo;
    private boolean loading;

    public LevelWebDialog(Activity activity, boolean transparent, boolean hasRoom) {
        this.hasRoom = hasRoom;
        // create may return null. Every method then does nothing and isShowing reports false.
        this.dialog = BrowserDialog.create(activity, false, transparent);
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
        // The params are kept as well as passed on, because loadUrl shows the dialog with them
        // each time.
        this.params = params;
        if (dialog != null) {
            dialog.setParams(params);
        }
    }

    /** 页面所讲的用户，每次打开前更新 */
    public void setStarInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Same effect as setStarInfo.
     */
    public void setUserInfo(UserEntity userInfo) {
        setStarInfo(userInfo);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns the same flag as isLoading.
     */
    public boolean isLoadingUrl() {
        return loading;
    }

    public void loadUrl(String url) {
        // A null or empty address is ignored, and the loading flag is left as it was.
        if (dialog == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Parameters are appended to any query the address already has. For example, ?a=1 with
        // kugouId 42 and hasRoom true loads ?a=1&kugouId=42&hasRoom=1.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (userInfo != null) {
            builder.appendQueryParameter("kugouId", String.valueOf(userInfo.getKugouId()));
        }
        builder.appendQueryParameter("hasRoom", hasRoom ? "1" : "0");
        // Raised before show and loadUrl, so a listener callback fired during them lowers it
        // instead of being overwritten afterwards.
        loading = true;
        dialog.show(params);
        dialog.loadUrl(builder.build().toString());
    }

    public void dismiss() {
        loading = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
