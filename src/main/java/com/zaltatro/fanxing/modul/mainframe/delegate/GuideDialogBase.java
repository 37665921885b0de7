/*
 * Builds a dialog around the subclass's createView content and keeps it for reuse until release.
 * dismiss only acts on a showing dialog. release dismisses and then drops the dialog, so the next
 * initDialogLayout builds a new one.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 首页卡片“不感兴趣”弹窗的基类：子类在 createView 里给出内容（主播、分类、取消三个按钮），
 * 第一次显示前用 initDialogLayout 建好窗口，之后复用
 */
public abstract class GuideDialogBase implements View.OnClickListener {

    private final Activity activity;
    protected Dialog dialog;
    protected View rootView;
    protected TextView starText;
    protected TextView classifyText;
    protected TextView cancelText;

    public GuideDialogBase(Activity activity) {
        this.activity = activity;
    }

    protected abstract View createView();

    /** 建窗口：宽高为 LayoutParams 的值，atBottom 时贴在屏幕底部 */
    protected void initDialogLayout(int width, int height, boolean atBottom) {
        dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView, which is why it comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Only applied when the dialog has a window; without one, size and gravity are
            // skipped.
            window.setLayout(width, height);
            if (atBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismiss();
        dialog = null;
    }
}
