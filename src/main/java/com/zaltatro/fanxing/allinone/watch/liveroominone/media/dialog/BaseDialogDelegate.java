package com.zaltatro.fanxing.allinone.watch.liveroominone.media.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;

/**
 * 直播间里以对话框显示的一个模块：内容来自 getDialogView，对话框显示、关闭时回调
 * onDialogShow / onDialogHide，跟随宿主页面的生命周期。
 */
public class BaseDialogDelegate extends MessageFactory {

    protected final BaseHost host;
    protected Context mContext;
    protected Dialog mDialog;
    private boolean fullScreen = true;
    private boolean cancelable = true;

    public BaseDialogDelegate(BaseHost host) {
        super(host.activity);
        this.host = host;
        this.mContext = host.activity;
    }

    /** The module's id in the room; 0 for a module without one. */
    public int getModuleId() {
        return 0;
    }

    /** The module was attached to the room page. */
    public void onAttach() {
    }

    /** The room page set the module up. */
    public void onInit() {
    }

    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    /** Full screen: the dialog sits at the bottom over a full-screen window; else it is centred. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Whether touching outside the dialog cancels it. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** Whether the back key closes the dialog even when it is not cancelable. */
    protected boolean shouldDismissOnBack() {
        return false;
    }

    protected View getDialogView() {
        return rootView;
    }

    /** The dialog that this module shows. */
    protected Dialog getShownDialog() {
        return mDialog;
    }

    protected void onDialogShow() {
    }

    protected void onDialogHide() {
    }

    protected Dialog createDialog(int width, int height, boolean canceledOnTouchOutside, boolean dimBehind) {
        Dialog d = new Dialog(getActivity()) {
            @Override
            protected void onStart() {
                super.onStart();
                onDialogShow();
            }

            @Override
            protected void onStop() {
                super.onStop();
                onDialogHide();
            }

            @Override
            public void onBackPressed() {
                if (shouldDismissOnBack()) {
                    dismiss();
                } else if (isCancelable()) {
                    super.onBackPressed();
                }
            }
        };
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getDialogView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            d.setContentView(view);
        }
        d.setCancelable(isCancelable());
        if (isCancelable()) {
            d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = fullScreen ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(lp);
            if (fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (!dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return d;
    }

    public boolean isShowing() {
        Dialog d = getShownDialog();
        return d != null && d.isShowing();
    }

    /** Shows the module's dialog again, once it has been built. */
    public void requestShow() {
        Dialog d = getShownDialog();
        if (d != null && !d.isShowing() && !isHostFinishing()) {
            d.show();
        }
    }

    public void dismissDialog() {
        Dialog d = getShownDialog();
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }

    /** Drops the dialog, so the next show builds it again. */
    public void clearDialog() {
        mDialog = null;
    }

    public boolean isHostFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    protected void startLogin() {
        LoginHelper.startLogin(getActivity());
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
