package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同
 */
public class AlertDialogHelper extends DialogCallbacks {

    public interface OnDialogClickListener extends DialogClickListener {
    }

    public interface OkCancelListener extends DialogClickListener {
    }

    public interface Listener extends DialogClickListener {
    }

    public interface DialogCallback extends DialogClickListener {
    }

    public interface ClickListener extends DialogClickListener {
    }

    public interface Callback extends DialogClickListener {
    }

    protected AlertDialogHelper() {
    }

    /**
     * The confirmation dialog with an optional content view, shown; dismissOnClick false leaves
     * the closing to the listener. The stock dialog has no use for the emphasis flag, the page id
     * and the style that the caller also names.
     */
    public static android.app.Dialog showDialog(android.content.Context context, android.view.View contentView,
                                                CharSequence title, CharSequence message, CharSequence okText,
                                                CharSequence cancelText, boolean cancelable,
                                                boolean cancelOnTouchOutside, boolean dismissOnClick,
                                                boolean emphasizeOk, int pageId, int style,
                                                DialogClickListener listener) {
        if (context == null || context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return null;
        }
        android.app.Dialog dialog = createDialog(context, contentView, title, message, okText, cancelText,
                cancelable, cancelOnTouchOutside, dismissOnClick, listener);
        dialog.show();
        return dialog;
    }
}
