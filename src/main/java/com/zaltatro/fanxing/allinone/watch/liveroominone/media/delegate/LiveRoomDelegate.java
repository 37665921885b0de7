package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * 直播间里的一块界面：绑定所在的页面与它的 {@link MediaContext}，内容视图由子类建好后放进一个对话框里
 * 显示，并跟随页面的生命周期。
 */
public class LiveRoomDelegate {

    protected Activity activity;
    /** The page under the name some delegates read it by. */
    protected Activity mActivity;
    protected MediaContext mediaContext;
    protected View contentView;
    protected Dialog dialog;
    /** The dialog of buildDialog(width, height, gravity, dim, transparent, styleRes): its own listeners call the callbacks. */
    private Dialog listenedDialog;
    /** The page under a third name that some delegates use. */
    protected Activity hostActivity;

    public LiveRoomDelegate(Activity activity, MediaContext mediaContext) {
        this.activity = activity;
        this.mActivity = activity;
        this.hostActivity = activity;
        this.mediaContext = mediaContext;
    }

    public Activity getActivity() {
        return activity;
    }

    /** 所在页面，作为 Context */
    public Context getContext() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public MediaContext getMediaContext() {
        return mediaContext;
    }

    /** 同 getMediaContext：所在的直播间 */
    public MediaContext getLiveRoom() {
        return mediaContext;
    }

    /** 页面已不可用（没有页面或正在关闭） */
    public boolean isHostInvalid() {
        return activity == null || activity.isFinishing();
    }

    /** 把消息交给直播间页面 */
    public void handleMessage(Message msg) {
        if (mediaContext != null && msg != null) {
            mediaContext.handleMessage(msg);
        }
    }

    /** 同 handleMessage：把消息交给直播间页面 */
    public void sendMessage(Message msg) {
        handleMessage(msg);
    }

    public boolean isActivityInvalid() {
        return isHostInvalid();
    }

    public static Message createMessage(int what) {
        return obtainMessage(what);
    }

    public static Message createMessage(int what, Object obj) {
        return com.zaltatro.fanxing.allinone.common.base.MessageFactory.obtainMessage(what, obj);
    }

    public static Message createMessage(int what, int arg1, int arg2) {
        return com.zaltatro.fanxing.allinone.common.base.MessageFactory.obtainMessage(what, arg1, arg2);
    }

    public static Message createMessageWithValue(int what, Object value) {
        return obtainMessage(what, value);
    }

    public static Message obtainMessage(int what) {
        return com.zaltatro.fanxing.allinone.common.base.MessageFactory.obtainMessage(what);
    }

    public static Message obtainEmptyMessage(int what) {
        return com.zaltatro.fanxing.allinone.common.base.MessageFactory.obtainEmptyMessage(what);
    }

    public static Message obtainMessage(int what, Object obj) {
        return com.zaltatro.fanxing.allinone.common.base.MessageFactory.obtainMessage(what, obj);
    }

    public static Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(null, what, arg1, arg2, obj);
    }

    /* ---------------- 内容视图与对话框 ---------------- */

    protected View createContentView() {
        return onCreateView();
    }

    protected View onCreateView() {
        return null;
    }

    /** The delegate's own view: its content view unless it keeps another. */
    public View getRootView() {
        return getContentView();
    }

    protected View getContentView() {
        if (contentView == null) {
            contentView = createContentView();
        }
        return contentView;
    }

    protected View getDialogView() {
        return getContentView();
    }

    /** A view of the content view. */
    protected View findView(int id) {
        return getContentView().findViewById(id);
    }

    protected Dialog buildDialog(View contentView, int width, int height, int gravity, boolean dim, boolean transparent, int styleRes) {
        Dialog d = styleRes != 0 ? new Dialog(activity, styleRes) : new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        d.setContentView(contentView);
        Window window = d.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
            if (transparent) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (!dim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return d;
    }

    /**
     * 以给定大小、位置、遮罩与样式的对话框装下 getDialogView()（由 createDialog 建出，也记作本代理的 dialog）：
     * 显示时回调 onDialogShow，关闭时回调 onDialogDismiss；子类自己 show
     */
    protected Dialog buildDialog(int width, int height, int gravity, boolean dim, boolean transparent, int styleRes) {
        Dialog d = createDialog(getDialogView(), width, height, gravity, dim, transparent, styleRes);
        dialog = d;
        listenedDialog = d;
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                onDialogShow();
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                onDialogDismiss();
            }
        });
        return d;
    }

    /** buildDialog(width, height, gravity, dim, transparent, styleRes) 用它建对话框：子类可换成自己的 */
    protected Dialog createDialog(View view, int width, int height, int gravity, boolean dim, boolean transparent, int styleRes) {
        return buildDialog(view, width, height, gravity, dim, transparent, styleRes);
    }

    /** 以给定大小与位置的对话框装下 getDialogView() */
    protected Dialog buildDialog(int width, int height, int gravity, boolean dim, boolean transparent) {
        return buildDialog(getDialogView(), width, height, gravity, dim, transparent, 0);
    }

    /** Whether the room's views reset lets the content view go (setContentOption), to build it again on its next show. */
    private boolean releaseContentOnReset;
    /** Whether the dialog of buildDialog(width, height, dim, transparent) hides the room's other dialogs while it shows (setDialogOption). */
    private boolean hideOthersOnShow;

    protected void setContentOption(boolean releaseOnReset) {
        releaseContentOnReset = releaseOnReset;
    }

    protected void setDialogOption(boolean hideOthers) {
        hideOthersOnShow = hideOthers;
    }

    /**
     * The dialog of getDialogView() at the bottom, with the given size: it hides the room's other
     * dialogs while it shows when setDialogOption asks so, and calls onDialogDismissed when closed.
     */
    protected Dialog buildDialog(int width, int height, boolean dim, boolean transparent) {
        final Dialog d = buildDialog(getDialogView(), width, height, Gravity.BOTTOM, dim, transparent, 0);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                if (hideOthersOnShow) {
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager.hideOtherDialogs(d);
                }
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                onDialogDismissed();
            }
        });
        return d;
    }

    /** 以给定宽高在底部显示内容视图的面板，点外面可关 */
    protected Dialog createDialog(int width, int height) {
        return createDialog(width, height, true);
    }

    /** 以给定大小、位置、遮罩与样式装下内容视图的对话框：显示时回调 onShowing，关闭时回调 onHiding；子类自己 show */
    protected Dialog createDialog(int width, int height, int gravity, boolean dim, boolean transparent, int styleRes) {
        Dialog d = buildDialog(getContentView(), width, height, gravity, dim, transparent, styleRes);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                onShowing();
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                onHiding();
            }
        });
        return d;
    }

    protected void onShowing() {
    }

    protected void onHiding() {
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void dismissDialog() {
        dismiss();
    }

    /** 屏幕转向（横屏为 true） */
    public void onOrientationChanged(boolean isLand) {
    }

    /** 销毁时放开子类持有的计时、动画等 */
    protected void releaseResources() {
    }

    /** 以给定大小、位置与遮罩装下 view 的对话框：子类自己 show */
    protected Dialog createDialog(View view, int width, int height, int gravity, boolean dim, boolean transparent) {
        return buildDialog(view, width, height, gravity, dim, transparent, 0);
    }

    /** 离开所在页面时调用：子类收起自己的界面 */
    public void onDetach() {
    }

    /** 用户的登录状态变了（UserStateEvent）：关心的子类覆盖 */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent event) {
    }

    /** 同 buildDialog(width, height, gravity, dim, transparent)：子类自己 show */
    protected Dialog createDialog(int width, int height, int gravity, boolean dim, boolean transparent) {
        return buildDialog(width, height, gravity, dim, transparent);
    }

    /** 以底部全宽的对话框显示内容视图；页面不可用或没有内容时不显示 */
    public void show() {
        if (isHostInvalid()) {
            return;
        }
        if (dialog == null) {
            View view = getDialogView();
            if (view == null) {
                return;
            }
            dialog = buildDialog(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM, true, true, 0);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onDialogDismissed();
                }
            });
        }
        onDialogShow();
        dialog.show();
        onDialogShown();
    }

    /** 以给定大小、位置、遮罩与样式的对话框显示内容视图（如右侧全高的菜单）；页面不可用或没有内容时不显示 */
    protected void showWindow(int width, int height, int gravity, boolean dim, boolean transparent, int styleRes) {
        if (isHostInvalid()) {
            return;
        }
        if (dialog == null) {
            View view = getDialogView();
            if (view == null) {
                return;
            }
            dialog = buildDialog(view, width, height, gravity, dim, transparent, styleRes);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onDialogDismissed();
                }
            });
        }
        onDialogShow();
        dialog.show();
        onDialogShown();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (dialog != listenedDialog) {
                onDialogDismiss();
            }
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** 同 dismiss() */
    public void close() {
        dismiss();
    }

    /* ---------------- 面板（子类用 createDialog 建出，自己 show） ---------------- */

    protected Dialog baseDialog;
    /** The dialog that a subclass keeps under its own name (createDialog gives it). */
    protected Dialog mDialog;
    private boolean released;

    /** 以给定宽高在底部显示内容视图的面板（也记作本代理的 dialog）；关闭时回调 onDismiss */
    protected Dialog createDialog(int width, int height, boolean canceledOnTouchOutside) {
        Dialog d = buildDialog(getContentView(), width, height, Gravity.BOTTOM, true, true, 0);
        dialog = d;
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                LiveRoomDelegate.this.onDismiss();
            }
        });
        return d;
    }

    /** The panel at the bottom over the content view, closed by dismissPanel: a touch outside closes it as asked, and it dims behind as asked. */
    protected Dialog createDialog(int width, int height, boolean canceledOnTouchOutside, boolean dimBehind) {
        Dialog d = buildDialog(getContentView(), width, height, Gravity.BOTTOM, dimBehind, true, 0);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        baseDialog = d;
        return d;
    }

    public void dismissPanel() {
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }

    protected void onDismiss() {
    }

    /** onDestroy 之后为 true */
    public boolean isReleased() {
        return released;
    }

    public boolean isDestroyed() {
        return released;
    }

    protected void onDialogShow() {
    }

    protected void onDialogShown() {
    }

    protected void onDialogDismiss() {
    }

    protected void onDialogDismissed() {
    }

    /* ---------------- 生命周期 ---------------- */

    public void onResume() {
    }

    public void onPause() {
    }

    protected void onHide() {
        dismiss();
    }

    /* ---------------- The names a user's card uses for the above ---------------- */

    /** The page is gone, or this delegate is destroyed: results that come late are dropped. */
    public boolean isDetached() {
        return isHostInvalid() || released;
    }

    public void postMessage(Message msg) {
        sendMessage(msg);
    }

    public static Message newMessage(int what) {
        return obtainMessage(what);
    }

    public static Message buildMessage(int what, Object obj) {
        return obtainMessage(what, obj);
    }

    protected static View findChild(View parent, int id) {
        return parent.findViewById(id);
    }

    /** A guest asks for what needs a login: the room takes the user to the login. */
    public void showLogin() {
        if (!isHostInvalid()) {
            com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade.startLogin(activity);
        }
    }

    /**
     * The delegate's dialog over the content view, at the bottom: showing it calls onShow, closing
     * it onHide; it hides with the room's other dialogs (DialogManager).
     */
    protected Dialog newDialog(int width, int height, boolean dim, boolean transparent) {
        Dialog d = buildDialog(getContentView(), width, height, Gravity.BOTTOM, dim, transparent, 0);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                LiveRoomDelegate.this.onShow();
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                LiveRoomDelegate.this.onHide();
            }
        });
        d.setCanceledOnTouchOutside(isCancelable());
        com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager.addDialog(d);
        return d;
    }

    /** Whether a touch outside the dialog of newDialog closes it. */
    protected boolean isCancelable() {
        return true;
    }

    /** The room's views are let go: a delegate drops the views it built, to build them again on its next show. */
    public void releaseRootView() {
        releaseView();
    }

    /** The same as releaseRootView, under the name that some delegates give it. */
    public void releaseView() {
    }

    /** The dialog of newDialog is showing. */
    protected void onShow() {
    }

    /** Hides the room's other dialogs while this one shows (hide true). */
    protected void hideOtherDialogs(boolean hide) {
        if (hide) {
            com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager.hideOtherDialogs(dialog);
        }
    }

    /** The delegate's dialog is closed (its user went on to another page). */
    public void onDismissed() {
        dismiss();
    }

    /** The room's view (and this delegate with it) is shown or hidden. */
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            dismiss();
        }
    }

    /** Whether a menu delegate's menu may show now; menus that hide in some modes override it. */
    protected boolean shouldShowMenu() {
        return true;
    }

    /** The viewer's mic state is reset (no link): delegates that follow it override this. */
    public void onMicStateReset() {
    }

    /** The menu's entries have changed: a menu delegate that shows them refreshes. */
    public void refreshMenuData(int delayMillis) {
    }

    /** 切换房间：收起对话框 */
    protected void onReset() {
        dismiss();
    }

    public void onRoomReset() {
        onReset();
    }

    /** 离开直播间（切走或关闭）：子类停下为这个房间排着的事 */
    public void onLeaveRoom() {
    }

    /** The room's views were reset (the screen turned, the room changed): views built on them are let go. */
    public void onViewReset() {
        if (releaseContentOnReset) {
            dismiss();
            dialog = null;
            contentView = null;
        }
        releaseRootView();
    }

    public void onHostDestroy() {
        onDestroy();
    }

    /** The page is stopped: subclasses put away what they show. */
    public void onHostStop() {
    }

    /** Whether the delegate's dialog takes the back key; subclasses that leave it to the page say false. */
    protected boolean shouldHandleBack() {
        return true;
    }

    public void onRelease() {
        dismiss();
    }

    /** Hook: closes the amount (input) dialog that some delegates keep beside their panel; they have none by default. */
    public void dismissAmountDialog() {
    }

    /** Closes the delegate's dialogs on destroy; delegates that keep more dialogs close them too. */
    protected void releaseDialog() {
        dismiss();
    }

    /** onDestroy 开始时调用：子类放开自己持有的对话框、动画等 */
    public void release() {
    }

    public void onDestroy() {
        release();
        released = true;
        releaseResources();
        dismissPanel();
        releaseDialog();
        dialog = null;
        contentView = null;
    }
}
