/*
 * Builds and shows a bottom-anchored, full-width action menu with reply, an optional delete and
 * cancel buttons. It hands the shown Dialog back to the caller.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class MessageMenuDialog {

    public interface MenuListener {
        void onDelete();

        void onReply();
    }

    /**
     * Returns the dialog after showing it. A null listener is allowed; the buttons then only close
     * the menu.
     */
    public static Dialog show(final Activity activity, boolean deleteVisible, final MenuListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
        View content = LayoutInflater.from(activity).inflate(R.layout.fx_message_menu_dialog, null);
        content.findViewById(R.id.reply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs, so a listener that opens another
                // dialog does not stack it over this menu.
                dialog.dismiss();
                if (listener != null) {
                    listener.onReply();
                }
            }
        });
        if (deleteVisible) {
            // A hidden delete button (GONE, below) takes no space and gets no click listener.
            content.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
            content.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDelete();
                    }
                }
            });
        } else {
            content.findViewById(R.id.delete_btn).setVisibility(View.GONE);
        }
        // Cancel only closes the menu and calls neither listener method.
        content.findViewById(R.id.fa_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        // Also lets back presses and outside touches close the menu without calling the listener.
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Overrides the theme's width with the full screen width. The layout params take effect
        // only once written back with setAttributes below.
        lp.width = DisplayUtils.getScreenWidth(activity);
        dialogWindow.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
        dialogWindow.setAttributes(lp);
        // With the width set to the screen width above, the menu spans the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }
}
