/*
 * Declares a view feature that can also show an Android dialog.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external;

import android.app.Dialog;

public interface DialogFeature extends ViewFeature {
    void showDialog(Dialog dialog);
}
