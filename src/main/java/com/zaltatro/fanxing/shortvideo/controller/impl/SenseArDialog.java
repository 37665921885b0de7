/*
 * Builds a dialog that holds a ViewPager of pages from SensePagerAdapter, plus a CircleIndicator
 * that follows the current page, with the window sized to the screen width. The PageCountProvider
 * passed in feeds both the adapter and the indicator, so its page count decides whether the
 * indicator shows. show and dismiss check the dialog's showing state first, and they print rather
 * than rethrow any exception. The class is abstract, and the cancel, show and dismiss listeners it
 * registers on the dialog are not defined here, so a concrete subclass supplies them.
 */
package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.CircleIndicator;
import com.zaltatro.fanxing.shortvideo.adapter.SensePagerAdapter;
import com.zaltatro.fanxing.shortvideo.controller.PageCountProvider;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoDialogController;

public abstract class SenseArDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, ViewPager.OnPageChangeListener, ShortVideoDialogController, ShortVideoDialogController.ShortVideoDialogCallback {
    private Context context;
    private CircleIndicator indicator;
    private PageCountProvider controller;
    private Dialog dialog;
    private View loadingLayout;
    private View refreshLayout;
    /**
     * Shared by all instances and bound to the main looper, so anything posted through it runs on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public SenseArDialog(Context context, PageCountProvider controller) {
        this.context = context;
        this.controller = controller;
        View layout = LayoutInflater.from(context).inflate(R.layout.fx_sv_sense_ar_dialog_layout, null);
        int targetWidth = DisplayUtils.getScreenWidth(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.fa_black_80));
        this.dialog = new Dialog(context, R.style.Fx_Sv_Sense_Ar_Dialog);
        this.dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // -3 has every bit set except the one worth 2, so this clears that single window flag and
        // keeps the others.
        wl.flags &= -3;
        wl.gravity = 80;
        wl.width = targetWidth;
        wl.height = -2;
        window.setAttributes(wl);
        this.viewPager = (ViewPager) layout.findViewById(R.id.fx_sv_sense_ar_vp);
        this.indicator = (CircleIndicator) layout.findViewById(R.id.fa_circle_indicator);
        this.indicator.setNormalColor(context.getResources().getColor(R.color.fa_fx3_default_gray2));
        this.indicator.setSelectedColor(context.getResources().getColor(R.color.fa_fx3_default_primary_color));
        this.loadingLayout = layout.findViewById(R.id.fa_common_loading_layout);
        this.refreshLayout = layout.findViewById(R.id.fa_common_refresh_layout);
        this.viewPager.setAdapter(new SensePagerAdapter(context, controller, this));
        // Runs before the page listener is attached, to set the indicator's initial state. It
        // needs the adapter and indicator assigned above, and it reads the pager's current item
        // rather than the argument.
        onPageSelected(0);
        this.viewPager.setOnPageChangeListener(this);
        this.dialog.setContentView(layout);
        this.dialog.setOnCancelListener(this);
        this.dialog.setOnShowListener(this);
        this.dialog.setOnDismissListener(this);
    }

    @Override
    public void show() {
        try {
            // The showing check prevents a second show; any exception from show is printed, not
            // rethrown.
            if (this.dialog != null && !this.dialog.isShowing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                // Uses cancel rather than dismiss, so the cancel listener registered in the
                // constructor fires as well as the dismiss listener.
                this.dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With no pages the indicator takes no space.
        if (this.controller.getPageCount() > 0) {
            this.indicator.setVisibility(View.VISIBLE);
            this.indicator.updateIndicator(this.controller.getPageCount(), this.viewPager.getCurrentItem());
            return;
        }
        this.indicator.setVisibility(View.GONE);
    }
}
