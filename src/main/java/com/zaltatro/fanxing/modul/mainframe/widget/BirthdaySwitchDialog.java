/*
 * Shows a confirm dialog with close, cancel and confirm buttons and passes every tap to a
 * DialogActionListener rather than closing itself. The static show() builds, sizes and wires the
 * dialog and returns it, and the listener decides whether the dialog is dismissed.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * 生日开关确认弹窗
 */
public class BirthdaySwitchDialog extends ExclusionDialog implements View.OnClickListener {

    /**
     * May be null; taps then do nothing, and only the back key closes the dialog.
     */
    private DialogActionListener listener;

    public BirthdaySwitchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds and configures the dialog but never displays it; the caller must still call show() on
     * the result.
     */
    public static BirthdaySwitchDialog show(Context context, DialogActionListener listener) {
        BirthdaySwitchDialog dialog = new BirthdaySwitchDialog(context, R.style.Fanxing_Custom_Dialog);
        View dialogView = dialog.inflateView();
        dialog.setContentView(dialogView);
        // The back key cancels, while a touch outside the dialog does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(listener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.fx_dialog_show_fade);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is fixed at 275dp in pixels, and a height of -2 is WRAP_CONTENT.
            layoutParams.width = DisplayUtils.dip2px(AccountJumpHelper.getAppContext(), 275.0F);
            layoutParams.height = -2;
        }
        return dialog;
    }

    private View inflateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_sd_birthday_swith_pop_layout, null, false);
        view.findViewById(R.id.fx_sd_close_img).setOnClickListener(this);
        view.findViewById(R.id.fx_sd_confire_text).setOnClickListener(this);
        view.findViewById(R.id.fx_sd_cancel_text).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and cancel both map to onCancel; the dialog is passed on as a DialogInterface so
        // the listener can dismiss it.
        if (id == R.id.fx_sd_close_img || id == R.id.fx_sd_cancel_text) {
            if (listener != null) {
                listener.onCancel(this);
            }
        } else if (id == R.id.fx_sd_confire_text) {
            if (listener != null) {
                listener.onConfirm(this);
            }
        }
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Neither method is optional, so a listener has to handle both confirm and cancel.
     */
    public interface DialogActionListener {
        public void onConfirm(DialogInterface dialog);

        public void onCancel(DialogInterface dialog);
    }
}
