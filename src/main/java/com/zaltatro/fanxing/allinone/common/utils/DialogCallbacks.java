/*
 * Builds and shows dialogs in two families. The first is AlertDialog confirmations assembled by
 * build, with an optional title and message, one or two buttons and an optional custom view. The
 * second is bare Dialogs whose whole content is a caller's view, with click handlers bound to
 * views found by id. The show methods test the context for null or a finishing Activity and return
 * null instead of a dialog when the test fails. Most create methods return an unshown dialog, but
 * createViewDialog and createCustomDialog with ids or texts show theirs. The named overloads at
 * the end only fix defaults and forward to showInternal or build.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容、确定与取消按钮，点击按钮时回调 DialogClickListener 并关闭对话框。
 * 各个名字的重载都走同一个实现；标题为空时不显示标题，取消文字为空时只有一个按钮，确定文字为空时为“确定”。
 */
public class DialogCallbacks {

    /**
     * Used as the positive button's label whenever okText is null or empty.
     */
    public static final String DEFAULT_OK_TEXT = "确定";

    /**
     * Protected, so only this package or a subclass can construct it; every member is static.
     */
    protected DialogCallbacks() {
    }

    /** 对话框按钮的回调：确定必须处理，取消默认什么也不做 */
    public interface DialogClickListener {
        void onOKClick(DialogInterface dialog);

        default void onCancelClick(DialogInterface dialog) {
        }
    }

    /**
     * Adds nothing to DialogClickListener, so it can be passed anywhere a DialogClickListener is
     * expected.
     */
    public interface OnDialogClickListener extends DialogClickListener {
    }

    /**
     * Empty counts as absent. join("A", "B") gives "A\nB", join(null, "B") gives "B" and join("A",
     * "") gives "A".
     */
    static CharSequence join(CharSequence first, CharSequence second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        // Concatenation produces a String, so any styling spans on the two inputs are lost in this
        // case only.
        return first + "\n" + second;
    }

    /** 按参数建一个确认对话框，不显示 */
    public static Dialog build(Context context, CharSequence title, CharSequence message, CharSequence okText,
                               CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside,
                               final DialogClickListener listener) {
        // Always creates an AlertDialog; the createDialog and showCustomDialog variants rely on
        // this when they cast the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // The positive button is always added, so even a dialog with no texts has one button.
        // AlertDialog dismisses the dialog after this handler returns.
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? DEFAULT_OK_TEXT : okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener a click still closes the dialog, but nothing is called
                // back.
                if (listener != null) {
                    listener.onOKClick(dialog);
                }
            }
        });
        // An empty cancelText leaves out the negative button, which gives a one-button dialog.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancelClick(dialog);
                    }
                }
            });
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        // This is set on the created dialog because AlertDialog.Builder only carries
        // setCancelable. Passing true here also makes the dialog cancelable, even when cancelable
        // was false.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /** 建一个确认对话框并显示；页面已结束时不显示 */
    public static Dialog showInternal(Context context, CharSequence title, CharSequence message, CharSequence okText,
                                      CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside,
                                      DialogClickListener listener) {
        // A null context or a finishing Activity returns null before anything is built, so callers
        // must handle a null result.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = build(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
        dialog.show();
        return dialog;
    }

    /* ---------------- 自定义内容 ---------------- */

    /** 以 contentView 为内容的对话框，不显示 */
    public static Dialog createDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context);
        // FEATURE_NO_TITLE has to be requested before setContentView; Android throws if it is
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * 以 contentView 为内容、给定宽高与位置的对话框，不显示；themeRes 为 0 时用默认主题
     */
    public static Dialog createDialog(Context context, View contentView, int width, int height, int gravity,
                                      boolean cancelable, boolean cancelOnTouchOutside, int themeRes) {
        Dialog dialog = themeRes != 0 ? new Dialog(context, themeRes) : new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // width and height take pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
            // setAttributes is what pushes the changed params back to the window.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /** 以 contentView 为内容的确认对话框，建好不显示 */
    /** A cancelable dialog of the given view, with a title and message but no buttons. */
    public static Dialog createDialog(Context context, View contentView, CharSequence title, CharSequence message,
                                      DialogClickListener listener) {
        // With null texts, build adds one positive button labelled DEFAULT_OK_TEXT and no negative
        // button. Both cancel flags are true.
        return createDialog(context, contentView, title, message, null, null, true, true, listener);
    }

    public static Dialog createDialog(Context context, View contentView, CharSequence title, CharSequence message,
                                      CharSequence okText, CharSequence cancelText, boolean cancelable,
                                      boolean cancelOnTouchOutside, DialogClickListener listener) {
        // The cast holds because build always creates an AlertDialog. No context check is made
        // here, and the dialog is not shown.
        AlertDialog dialog = (AlertDialog) build(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
        if (contentView != null) {
            // A View can have only one parent, and adding a view that still has one throws
            // IllegalStateException, so the view is detached first.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // Places the view in the AlertDialog's custom area, together with any title, message
            // and buttons.
            dialog.setView(contentView);
        }
        return dialog;
    }

    /**
     * 同上；dismissOnClick 为 false 时点按钮只回调、不关闭对话框，由回调自己 dismiss
     */
    public static Dialog createDialog(Context context, View contentView, CharSequence title, CharSequence message,
                                      CharSequence okText, CharSequence cancelText, boolean cancelable,
                                      boolean cancelOnTouchOutside, boolean dismissOnClick, final DialogClickListener listener) {
        final AlertDialog dialog = (AlertDialog) createDialog(context, contentView, title, message, okText, cancelText,
                cancelable, cancelOnTouchOutside, listener);
        // AlertDialog's own button handling dismisses the dialog after a click. Replacing each
        // button's click listener bypasses that, so the dialog stays open until the listener
        // dismisses it.
        if (!dismissOnClick) {
            // Buttons from getButton exist only once the dialog is shown, so the swap happens in
            // onShow. A show listener set later on this dialog would replace this one and undo the
            // swap.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    // getButton returns null for a button that was never added, for example
                    // BUTTON_NEGATIVE when cancelText was empty.
                    View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (ok != null) {
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // The AlertDialog itself is passed, so the listener can call
                                    // dismiss on it when it decides to close.
                                    listener.onOKClick(dialog);
                                }
                            }
                        });
                    }
                    View cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (cancel != null) {
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCancelClick(dialog);
                                }
                            }
                        });
                    }
                }
            });
        }
        return dialog;
    }

    /** 以 contentView 为内容的确认对话框 */
    public static Dialog showCustomDialog(Context context, View contentView, CharSequence okText, CharSequence cancelText,
                                          boolean cancelable, DialogClickListener listener) {
        // cancelable drives both cancel flags, and no title or message is set.
        return showCustomDialog(context, contentView, null, null, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showCustomDialog(Context context, View contentView, CharSequence title, CharSequence message,
                                          CharSequence okText, CharSequence cancelText, boolean cancelable,
                                          boolean cancelOnTouchOutside, DialogClickListener listener) {
        // This is the same context test as showInternal; it returns null without building
        // anything.
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // Same assembly as the nine-argument createDialog, but gated by the context test and shown
        // at once.
        AlertDialog dialog = (AlertDialog) build(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setView(contentView);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 用 contentView 中 id 为 okId、cancelId 的两个 View 作为确定与取消按钮
     */
    public static Dialog showActionDialog(Context context, View contentView, int okId, int cancelId,
                                          final DialogClickListener listener) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // The dialog wraps its content and is centered. It is cancelable by back and by outside
        // touch, and uses the default theme. contentView must be non-null, because findViewById is
        // then called on it directly.
        final Dialog dialog = createDialog(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, true, 0);
        // An id with no matching view gets no handler. If okId equals cancelId, the cancel handler
        // is set second and replaces the ok one.
        View ok = contentView.findViewById(okId);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so the listener sees it already
                    // closed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOKClick(dialog);
                    }
                }
            });
        }
        View cancel = contentView.findViewById(cancelId);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same order as the ok handler: dismiss first, then onCancelClick.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancelClick(dialog);
                    }
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /** 底部弹出的对话框，建好不显示 */
    public static Dialog createBottomDialog(Context context, View contentView, int width, int height, int gravity,
                                            boolean cancelable, boolean cancelOnTouchOutside, int themeRes) {
        // The position comes only from gravity, for example Gravity.BOTTOM. Nothing here places
        // the dialog at the bottom by itself.
        return createDialog(context, contentView, width, height, gravity, cancelable, cancelOnTouchOutside, themeRes);
    }

    /** 以 contentView 为内容、带确定与取消按钮的对话框 */
    public static Dialog showViewDialog(Context context, View contentView, CharSequence okText, CharSequence cancelText,
                                        boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        // No title or message is set; the context test and the show happen in showCustomDialog.
        return showCustomDialog(context, contentView, null, null, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showViewDialog(Context context, View contentView, CharSequence okText, CharSequence cancelText,
                                        DialogClickListener listener) {
        // The dialog is cancelable both by back and by outside touch, with no title or message.
        return showCustomDialog(context, contentView, null, null, okText, cancelText, true, true, listener);
    }

    public static Dialog showLayoutDialog(Context context, int layoutRes, int okId, int cancelId, DialogClickListener listener) {
        return showSimpleDialog(context, layoutRes, okId, cancelId, listener);
    }

    public static Dialog createCustomDialog(Context context, View contentView, int okId, int cancelId,
                                            DialogClickListener listener) {
        // Despite the name, the dialog comes back already shown, because createViewDialog goes
        // through showDialog.
        return createViewDialog(context, contentView, okId, cancelId, listener);
    }

    public static Dialog createCustomDialog(Context context, View contentView, CharSequence okText, CharSequence cancelText,
                                            DialogClickListener listener) {
        // This dialog is also shown. When both texts are empty it is a bare dialog with no
        // buttons.
        return createViewDialog(context, contentView, okText, cancelText, listener);
    }

    /** 用布局 layoutRes 作为内容，okId、cancelId 为其中的确定与取消按钮 */
    public static Dialog showSimpleDialog(Context context, int layoutRes, int okId, int cancelId, DialogClickListener listener) {
        // Only null is checked here. The finishing check happens in showActionDialog, after
        // inflation.
        if (context == null) {
            return null;
        }
        // Inflating with a null root drops the root view's own layout_ attributes. The size comes
        // from showActionDialog's WRAP_CONTENT instead.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        return showActionDialog(context, view, okId, cancelId, listener);
    }

    /* ---------------- 按设置显示自定义内容 ---------------- */

    /** 对话框的位置与大小：宽或高为 0 时按内容大小 */
    public static class Layout {
        final int x;
        final int y;
        final int width;
        final int height;
        final boolean center;
        final int gravity;

        public Layout(int x, int y, int width, int height, boolean center, int gravity) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.center = center;
            // center overrides gravity: Layout(0, 0, 0, 0, true, Gravity.BOTTOM) stores
            // Gravity.CENTER.
            this.gravity = center ? Gravity.CENTER : gravity;
        }
    }

    /** 对话框显示时的回调 */
    public static class Callback {
        /**
         * showDialog installs this as the dialog's show listener when it is non-null.
         */
        DialogInterface.OnShowListener showListener;

        public void setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
        }
    }

    /** 自定义按钮的样式 */
    public interface DialogViewStyler {
        void styleButton(TextView button);
    }

    /** 自定义内容对话框的设置：内容中作为确定、拒绝、关闭按钮的 View id */
    public static class Builder {
        /**
         * A view id inside contentView. 0 means there is no such button, because bind skips id 0.
         */
        int confirmId;
        int refuseId;
        int closeId;
        /**
         * showDialog uses this for both back-key cancel and outside-touch cancel.
         */
        boolean cancelable = true;
        /**
         * When false, showDialog sets the window's dim amount to 0.
         */
        boolean dimEnabled = true;
        /**
         * If this is null, or its width or height is 0, showDialog uses WRAP_CONTENT for that
         * size. A null layout also gives CENTER gravity.
         */
        Layout layout;
        Callback callback;

        public Builder setConfirmId(int id) {
            this.confirmId = id;
            return this;
        }

        public Builder setOkButtonId(int id) {
            return setConfirmId(id);
        }

        public Builder setRefuseId(int id) {
            this.refuseId = id;
            return this;
        }

        public Builder setCloseId(int id) {
            this.closeId = id;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setLayout(Layout layout) {
            this.layout = layout;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * 以 contentView 为内容、按 builder 的设置显示：builder 中的确定 id 回调 onOKClick，拒绝与关闭 id 回调 onCancelClick
     */
    public static Dialog showDialog(Context context, View contentView, Builder builder,
                                    final DialogClickListener listener) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // A null builder gives the defaults: no button ids, cancelable, dimmed, centered and
        // wrapping its content.
        Builder b = builder != null ? builder : new Builder();
        Layout layout = b.layout;
        // Example: Layout(0, 0, 600, 0, false, Gravity.BOTTOM) gives a width of 600 px, a height
        // of WRAP_CONTENT and BOTTOM gravity.
        int width = layout != null && layout.width != 0 ? layout.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = layout != null && layout.height != 0 ? layout.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = layout != null ? layout.gravity : Gravity.CENTER;
        // b.cancelable is passed for both cancel flags, and theme 0 selects the default theme.
        final Dialog dialog = createDialog(context, contentView, width, height, gravity, b.cancelable, b.cancelable, 0);
        if (!b.dimEnabled && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
        // The ids are bound in this order, so when two ids are equal the later binding wins. A
        // confirmId equal to closeId makes that view call onCancelClick.
        bind(dialog, contentView, b.confirmId, true, listener);
        bind(dialog, contentView, b.refuseId, false, listener);
        bind(dialog, contentView, b.closeId, false, listener);
        // createDialog installs no show listener, so this becomes the only one.
        if (b.callback != null && b.callback.showListener != null) {
            dialog.setOnShowListener(b.callback.showListener);
        }
        dialog.show();
        return dialog;
    }

    /** 用 contentView 中的 okId、cancelId 作为按钮（为 0 时没有），建好并显示 */
    public static Dialog createViewDialog(Context context, View contentView, int okId, int cancelId,
                                          DialogClickListener listener) {
        // A null context returns early. showDialog repeats that check and adds the finishing
        // check.
        if (context == null) {
            return null;
        }
        Builder builder = new Builder().setConfirmId(okId).setRefuseId(cancelId);
        return showDialog(context, contentView, builder, listener);
    }

    /**
     * 以 contentView 为全部内容的对话框并显示（按钮在 contentView 里时，按钮文字都为 null）；给了按钮文字时为确认对话框
     */
    public static Dialog createViewDialog(Context context, View contentView, CharSequence okText,
                                          CharSequence cancelText, DialogClickListener listener) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // When both texts are empty, this is a plain Dialog around contentView with no buttons, so
        // nothing from the listener can be called. Otherwise it is an AlertDialog with contentView
        // as its custom view.
        Dialog dialog = TextUtils.isEmpty(okText) && TextUtils.isEmpty(cancelText)
                ? createDialog(context, contentView)
                : createDialog(context, contentView, null, null, okText, cancelText, true, true, listener);
        dialog.show();
        return dialog;
    }

    /** 内容铺满宽度、给定高度与位置的对话框，建好不显示 */
    public static Dialog createViewDialog(Context context, View contentView, int width, int height, int gravity,
                                          int themeRes, DialogClickListener listener) {
        // Zero acts as a default for each value: width 0 becomes MATCH_PARENT, height 0 becomes
        // WRAP_CONTENT and gravity 0 becomes CENTER. For example, (0, 400, Gravity.BOTTOM) gives
        // full width, 400 px tall, at the bottom. Both cancel flags are true.
        return createDialog(context, contentView, width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, gravity == 0 ? Gravity.CENTER : gravity,
                true, true, themeRes);
    }

    private static void bind(final Dialog dialog, View contentView, int id, final boolean ok, final DialogClickListener listener) {
        // An id of 0 or a null contentView binds nothing.
        View view = id != 0 && contentView != null ? contentView.findViewById(id) : null;
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even with a null listener. The ok flag then picks which
                // callback runs.
                dialog.dismiss();
                if (listener == null) {
                    return;
                } else if (ok) {
                    listener.onOKClick(dialog);
                } else {
                    listener.onCancelClick(dialog);
                }
            }
        });
    }

    /* ---------------- 常用名字 ---------------- */

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, DialogClickListener listener) {
        // The dialog has one button only, since cancelText is null. It can be cancelled by back
        // and by outside touch.
        return showInternal(context, title, message, okText, null, true, true, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        // cancelable is used for both cancel flags.
        return showInternal(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence subTitle, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        // Here subTitle comes before message in the parameters, yet join still puts message first.
        // Message "A" and subTitle "B" give "A\nB".
        return showInternal(context, title, join(message, subTitle), okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence subTitle, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, boolean extra, DialogClickListener listener) {
        return showInternal(context, title, join(message, subTitle), okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, null, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelOnTouchOutside, listener);
    }

    /** With an icon before the title; like showDialog's extra, the last two flags change nothing here. */
    public static Dialog showConfirmDialog(Context context, Object icon, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, boolean flag1, boolean flag2, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    /**
     * Built without the context test and not shown; the caller shows it.
     */
    public static Dialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return build(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return build(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        // cancelable drives both cancel flags.
        return build(context, title, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        // There is no cancel text, so the dialog has one button, and cancelable drives both flags.
        return build(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    public static Dialog showTipDialog(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        // No title; both cancel flags are true.
        return showInternal(context, null, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showTipDialog(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, null, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showChoiceDialog(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, null, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showChoiceDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showCustomConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showAlert(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, null, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    public static Dialog showAlertDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showMessageDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    public static Dialog showNormalDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showConfirm(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showConfirm(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog showConfirm(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showConfirmDialogWithOptions(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showTip(Context context, CharSequence title, CharSequence message, CharSequence okText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, true, true, listener);
    }

    public static Dialog showTwoButtonDialog(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        // No title; cancelable drives both flags, and the second button appears only when
        // cancelText is non-empty.
        return showInternal(context, null, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showOneButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    public static Dialog showSingleButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, null, true, true, listener);
    }

    public static Dialog showSingleButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        return showOneButtonDialog(context, title, message, okText, cancelable, listener);
    }

    public static Dialog createSingleButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, DialogClickListener listener) {
        // An unshown one-button dialog, built with no context test.
        return build(context, title, message, okText, null, true, true, listener);
    }

    public static Dialog showWebJumpDialog(Context context, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, DialogClickListener listener) {
        // No title; cancelable drives both cancel flags.
        return showInternal(context, null, message, okText, cancelText, cancelable, cancelable, listener);
    }

    public static Dialog showCallbackDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }

    public static Dialog show(Context context, CharSequence title, CharSequence message, CharSequence subTitle, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, boolean extra, DialogClickListener listener) {
        // message comes first and subTitle goes on a new line below it, as in the ten-argument
        // showDialog.
        return showInternal(context, title, join(message, subTitle), okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog show(Context context, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, DialogClickListener listener) {
        // Cancelable both by back and by outside touch.
        return showInternal(context, title, message, okText, cancelText, true, true, listener);
    }
}
