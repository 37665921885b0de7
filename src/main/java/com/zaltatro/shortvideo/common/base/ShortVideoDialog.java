package com.zaltatro.shortvideo.common.base;

import android.app.Dialog;
import android.content.Context;

/**
 * The short-video pages' dialog: a plain dialog in the theme that the page hands in.
 */
public class ShortVideoDialog extends Dialog {

    public ShortVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
