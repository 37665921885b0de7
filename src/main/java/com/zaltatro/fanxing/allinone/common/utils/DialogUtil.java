/*
 * Adds a login prompt and a purchase dialog to what DialogCallbacks offers. The two login prompts
 * pass fixed texts to the inherited showInternal. The cover dialog builds its own AlertDialog from
 * views made in code and shows it. It then swaps in button handlers through bindButton, so each
 * click closes the dialog before the caller's listener runs.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同，另有登录提示框
 */
public class DialogUtil extends DialogCallbacks {

    protected DialogUtil() {
    }

    /** 提示先登录，确定时打开登录页 */
    public static Dialog showLoginDialog(final Context context) {
        // The anonymous listener keeps the given context, so the login page opens from the same
        // context that shows the prompt. Only the OK action is given behaviour here.
        return showInternal(context, null, "登录后才能使用该功能", "去登录", "取消", true, true, new DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                AppFacade.startLogin(context);
            }
        });
    }

    /**
     * Same texts and flags as the one-argument form, but the caller's listener takes the place of
     * opening the login page.
     */
    public static Dialog showLoginDialog(Context context, DialogClickListener listener) {
        return showInternal(context, null, "登录后才能使用该功能", "去登录", "取消", true, true, listener);
    }

    /**
     * 带封面的购买对话框：封面、标题、说明与小字提示，确定按钮为 buyText，downloadText 不为空时另有下载按钮。
     * 按钮点击后对话框关闭，再回调对应的 listener
     */
    public static Dialog showCoverDialog(Activity activity, String coverUrl, String title, String message,
                                         String buyText, String downloadText, String tip,
                                         final View.OnClickListener buyListener,
                                         final View.OnClickListener downloadListener) {
        // A null or finishing activity gives null instead of a dialog, so callers must check the
        // result before using it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        int padding = DisplayUtils.dip2px(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageView cover = new ImageView(activity);
            // The cover is an 80dp square; Glide.with(activity) ties the image load to that
            // activity's lifecycle.
            int size = DisplayUtils.dip2px(activity, 80);
            content.addView(cover, new LinearLayout.LayoutParams(size, size));
            Glide.with(activity).load(coverUrl).into(cover);
        }
        // The message goes above the tip. Each is skipped when null or empty, so with both empty
        // the content holds at most the cover.
        for (String text : new String[]{message, tip}) {
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(activity);
                view.setText(text);
                content.addView(view);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(content)
                .setPositiveButton(buyText, null);
        if (!TextUtils.isEmpty(downloadText)) {
            builder.setNeutralButton(downloadText, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        bindButton(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE), buyListener);
        // With an empty downloadText no neutral button was added; bindButton returns early on a
        // null button, and a null downloadListener still lets the button close the dialog.
        bindButton(dialog, dialog.getButton(DialogInterface.BUTTON_NEUTRAL), downloadListener);
        return dialog;
    }

    private static void bindButton(final Dialog dialog, Button button, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing when the
                // caller's code runs, even if that code opens another dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
