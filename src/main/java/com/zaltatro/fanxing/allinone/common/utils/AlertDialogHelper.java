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
}
