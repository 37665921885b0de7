/*
 * Builds a bottom-anchored, full-width dialog on top of the record presenter. Subclasses supply
 * the content view. The parent's first show calls buildDialog to create the dialog. Then show and
 * hide first update the presenter's root view and hidden flag, and after that open or dismiss the
 * dialog. The window keeps its immersive system UI flags by re-applying them whenever system UI
 * visibility changes, until back is pressed and that listener is removed. The dialog's show and
 * cancel events update hidden and are passed on to an optional DialogListener.
 */
package com.zaltatro.shortvideoapp.module.record.recordopt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.shortvideo.common.base.ShortVideoDialog;
import com.zaltatro.shortvideoapp.module.record.recordopt.contract.ISvRecordContract;

public abstract class BaseRecordDialog<T extends ISvRecordContract.View> extends BaseRecordPresenter<T> implements DialogInterface.OnCancelListener, DialogInterface.OnShowListener {
    protected Dialog dialog;

    public BaseRecordDialog(Activity activity) {
        super(activity);
    }

    /**
     * May return null, in which case buildDialog sets no content view and the dialog keeps
     * whatever its style provides.
     */
    protected abstract View createContentView();

    @Override
    protected void buildDialog() {
        final Context context = getContext();
        View contentView = createContentView();
        // The screen width becomes the window width, so the dialog spans the full display at the
        // bottom.
        int width = DisplayUtils.getScreenWidth(context);
        dialog = new ShortVideoDialog(context, R.style.Fx_Sv_Sense_Ar_Dialog);
        Window window = dialog.getWindow();
        final int savedVisibility;
        if (window != null) {
            final View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Clearing the dim flag leaves the screen behind the dialog at full brightness.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.gravity = Gravity.BOTTOM;
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // savedVisibility is final so the listener below can capture it. From KITKAT up a
            // fixed flag value is used; below it the named layout and hide flags are combined.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                savedVisibility = 0x1706;
                decorView.setSystemUiVisibility(savedVisibility);
            } else {
                savedVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                decorView.setSystemUiVisibility(savedVisibility);
            }
            // re-apply the immersive flags whenever the system bars come back
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(savedVisibility);
                }
            });
        }

        if (contentView != null) {
            dialog.setContentView(contentView);
        }
        // This object receives the dialog's cancel and show events, which drive onCancel and
        // onShow below.
        dialog.setOnCancelListener(this);
        dialog.setOnShowListener(this);

        if (contentView != null)
            dialog.setContentView(contentView);

        // Touching outside cancels the dialog, which runs onCancel and sets hidden to true.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // super.show runs buildDialog on the first call, so dialog is normally set by the time it
        // is checked here.
        super.show();
        // Any exception from showing is printed and swallowed, so hidden stays false from
        // super.show even when the dialog never appears.
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        super.hide();
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides first. After the parent's back handling, the visibility listener is detached so
        // the flags stop being re-applied to a closing window.
        hide();
        super.onBackPressed();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(null);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Keeps hidden in step when the dialog is shown directly rather than through show().
        hidden = false;
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel by touch-outside or back marks the presenter hidden without going through
        // hide(), so rootView keeps its current visibility.
        hidden = true;
        if (listener != null) {
            listener.onCanceled();
        }
    }

    public interface DialogListener {
        void onShown();
        void onCanceled();
    }

    private DialogListener listener;
}
