/*
 * Shows a FlutterView inside a bottom-anchored, full-window dialog tied to one activity. The
 * constructor builds the view and the dialog. A host then drives the LifecycleCallbacks methods:
 * onShow and onResume bind the activity and view to FlutterManager's shared engine, onShow then
 * calls the subclass's populate, and onDestroy dismisses the dialog, releases the view's
 * references and unbinds. Subclasses use the protected wrappers to register channels and report
 * page events, and the show, cancel and dismiss helpers to control the dialog.
 */
package com.zaltatro.fanxing.flutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public abstract class FlutterDialog implements DialogInterface.OnKeyListener, LifecycleCallbacks, FlutterRouterListener {

    private FlutterView flutterView;
    private Dialog dialog;
    private Activity activity;

    public FlutterDialog(Activity activity) {
        this.activity = activity;

        flutterView = FlutterViewFactory.createFlutterView(activity, this);
        // getThemeResId is called here, inside this constructor, so an override runs before the
        // subclass's own fields are initialized and must not read them.
        dialog = new Dialog(activity, getThemeResId()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Touches are dispatched normally first and then reported to onDialogTouch; its
                // return value is ignored, so it cannot consume an event.
                boolean superResult = super.dispatchTouchEvent(event);
                FlutterDialog.this.onDialogTouch(event);
                return superResult;
            }
        };
        dialog.setContentView(flutterView);
        // Back and outside touches cancel the dialog; onKey returning false leaves that default
        // key handling in place.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this);

        // 设置窗口陈列方式，底部陈列
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // 移除进场动画
            window.setWindowAnimations(0);
        }
    }

    /**
     * Flutter exit requests do nothing for dialogs unless a subclass overrides this, unlike the
     * activity host, which finishes.
     */
    public void onRouterExit(MethodCall methodCall) {
        // Do nothing
    }

    /**
     * These wrappers forward directly to the dialog's own FlutterView.
     */
    protected MethodChannel createMethodChannel2(String name) {
        return getFlutterView().createMethodChannel(name);
    }

    protected void registerMethodChannel2(String name, MethodChannel.MethodCallHandler methodCallHandler) {
        getFlutterView().registerMethodChannel(name, methodCallHandler);
    }

    protected void registerEventChannel2(String name, EventChannel.StreamHandler streamHandler) {
        getFlutterView().registerEventChannel(name, streamHandler);
    }

    protected void onPagePreCreate2(String pageName, HashMap<String, Object> params) {
        getFlutterView().onPagePreCreate(pageName, params);
    }

    protected void onPageShow2(String pageName, HashMap<String, Object> params) {
        getFlutterView().onPageShow(pageName, params);
    }

    protected void onPageHide2(String pageName) {
        getFlutterView().onPageHide(pageName);
    }

    protected final Activity getActivity() {
        return activity;
    }

    protected final Context getContext() {
        return activity;
    }

    /**
     * 判断Activity是否不可用（为空、正在结束或已销毁）
     * @return 不可用时返回true
     */
    protected final boolean isActivityUnavailable() {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        if (activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    protected final void showDialog() {
        dialog.show();
    }

    protected void cancelDialog() {
        dialog.cancel();
    }

    protected void dismissDialog() {
        dialog.dismiss();
    }

    protected final boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    private FlutterView getFlutterView() {
        return flutterView;
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    @Override
    public void onShow() {
        FlutterManager.getInstance().attach(activity, flutterView);
        populate();
    }

    @Override
    public void onHide() {
        // Do nothing
    }

    @Override
    public void onResume() {
        // Rebinds in case another host took the engine while this dialog was in the background;
        // repeating it for the same activity and view only logs.
        FlutterManager.getInstance().attach(activity, flutterView);
    }

    @Override
    public void onPause() {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        // Dismisses first, then releases references before detaching, because detach can destroy
        // the engine that unrefView reads.
        dialog.dismiss();
        FlutterManager.getInstance().unrefView(flutterView);
        FlutterManager.getInstance().detach(activity, flutterView);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Called from onShow() after the FlutterView is attached.
     */
    protected abstract void populate();

    protected boolean onDialogTouch(MotionEvent event) {
        return false;
    }

    protected int getThemeResId() {
        return R.style.Fanxing_MobileLiveRoom_Beauty_Flutter_Dialog;
    }
}
