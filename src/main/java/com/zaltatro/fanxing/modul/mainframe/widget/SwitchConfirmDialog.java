/*
 * Shows a small confirm dialog with close, confirm and cancel controls and passes taps on to a
 * ConfirmListener. create builds and sets up the instance: it inflates the layout, wires each
 * control to the dialog's onClick and sizes the window. Callers need create, because the bare
 * constructor sets no content. onClick maps close and cancel to onCancel and confirm to onConfirm,
 * passing in the dialog itself.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

public class SwitchConfirmDialog extends ExclusionDialog implements
        View.OnClickListener {

    private ConfirmListener listener;

    public SwitchConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static SwitchConfirmDialog create(Context context,
                                             ConfirmListener listener) {
        SwitchConfirmDialog dialog = new SwitchConfirmDialog(context,
                R.style.Fanxing_Custom_Dialog);
        dialog.setContentView(dialog.createContentView());
        dialog.setCancelable(true);
        // The back key may cancel the dialog but a touch outside does not; neither path goes
        // through onClick, so neither reaches the ConfirmListener from this class.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(listener);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.fx_dialog_show_fade);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A fixed width of 275 dp converted to pixels; the height follows the content.
            lp.width = DisplayUtil.dip2px(AccountJumpHelper.getContext(), 275.0F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return dialog;
    }

    private View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.fx_sd_birthday_swith_pop_layout, null, false);

        rootView.findViewById(R.id.fx_sd_close_img).setOnClickListener(this);

        rootView.findViewById(R.id.fx_sd_confire_text).setOnClickListener(this);

        rootView.findViewById(R.id.fx_sd_cancel_text).setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener receives it as a DialogInterface and
        // decides what to do. With no listener set, taps do nothing.
        int i = v.getId();
        if (i == R.id.fx_sd_close_img
                || i == R.id.fx_sd_cancel_text) {
            if (listener != null) {
                listener.onCancel(this);
            }
        } else if (i == R.id.fx_sd_confire_text) {
            if (listener != null) {
                listener.onConfirm(this);
            }
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public static interface ConfirmListener {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);

    }
}
