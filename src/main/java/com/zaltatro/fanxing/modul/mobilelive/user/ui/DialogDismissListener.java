/*
 * When the headline dialog is dismissed, tells the fragment and then drops the fragment's
 * reference to the dialog.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final HeadlineClickListener listener;

    DialogDismissListener(HeadlineClickListener headlineclicklistener)
    {
        listener = headlineclicklistener;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        listener.fragment.onHeadlineDialogDismissed();
        // The field is cleared only after the callback, so onHeadlineDialogDismissed can still
        // read the dialog reference.
        listener.fragment.headlineDialog = null;
    }
}
