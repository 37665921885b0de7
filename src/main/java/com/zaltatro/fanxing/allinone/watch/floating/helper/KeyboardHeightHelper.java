package com.zaltatro.fanxing.allinone.watch.floating.helper;

/**
 * The floating window's name for the app's keyboard height helper: the one instance that measures
 * the keyboard and the navigation bar.
 */
public class KeyboardHeightHelper {

    private KeyboardHeightHelper() {
    }

    public static com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper getInstance() {
        return com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper.getInstance();
    }
}
