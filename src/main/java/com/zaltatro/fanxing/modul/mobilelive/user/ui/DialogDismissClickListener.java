/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final HeadlineClickListener listener;

    DialogDismissClickListener(HeadlineClickListener headlineclicklistener, Dialog dialog1)
    {
        listener = headlineclicklistener;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        // Dismissing the dialog here also runs any dismiss listener registered on it.
        dialog.dismiss();
    }
}
