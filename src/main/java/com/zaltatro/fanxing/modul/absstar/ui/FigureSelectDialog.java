/*
 * Shows a fixed-size dialog holding a bitmap, with cancel and OK buttons that close it and report
 * the choice to a listener. The dialog is built on the first show and reused, and release drops
 * the context and listener.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 形象照选择的dialog
 */
public class FigureSelectDialog implements View.OnClickListener {

    private Context context;
    /** 展示形象照的image */
    private ImageView figureImage;
    /** dialog实例 */
    private Dialog dialog;
    private OnFigureSelectListener listener;

    public FigureSelectDialog(Context context, OnFigureSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(Bitmap aggregateBitmap) {
        // Built once; later calls only swap the image and show again.
        if (dialog == null) {
            View parent = LayoutInflater.from(context).inflate(R.layout.fx_abs_star_figure_select_dialog, null);
            parent.findViewById(R.id.fx_btn_cancel).setOnClickListener(this);
            parent.findViewById(R.id.fx_btn_ok).setOnClickListener(this);
            figureImage = (ImageView) parent.findViewById(R.id.fx_select_figure_image);

            dialog = new Dialog(context, R.style.fa_Fanxing_LiveRoom_Dialog);
            dialog.setContentView(parent);
            dialog.setCanceledOnTouchOutside(false);
            // The 275×310 dp size, converted to pixels, is written into the window's layout
            // attributes.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = DisplayUtils.dip2px(context, 275.0F);
            params.height = DisplayUtils.dip2px(context, 310.0F);
        }
        dialog.show();
        // Runs after show. A null bitmap leaves the previous image in place.
        setFigure(aggregateBitmap);
    }

    private void setFigure(Bitmap aggregateBitmap) {
        if (aggregateBitmap != null && figureImage != null) {
            BitmapDrawable drawable = new BitmapDrawable(aggregateBitmap);
            figureImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.canClick())
            return;
        int id = v.getId();
        if (id == R.id.fx_btn_cancel) {
            // The dialog is dismissed before the listener runs, for both buttons.
            dismissDialog();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.fx_btn_ok) {
            dismissDialog();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void release() {
        // The listener is nulled first, so no callback fires after release. Dismissing never calls
        // the listener, since only button clicks do.
        this.context = null;
        this.listener = null;
        dismissDialog();
    }

    public interface OnFigureSelectListener {
        void onCancel();

        void onConfirm();
    }
}
