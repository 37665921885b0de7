/*
 * Says whether dialogs should keep their default background, leaving the whole decision to
 * DeviceUtils.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 对话框样式
 */
public class DialogStyleUtils {

    private DialogStyleUtils() {
    }

    /** 部分机型的透明对话框背景会显示成黑色，这些机型保留默认背景 */
    public static boolean keepsDefaultBackground() {
        return DeviceUtils.shouldKeepDialogBackground();
    }
}
