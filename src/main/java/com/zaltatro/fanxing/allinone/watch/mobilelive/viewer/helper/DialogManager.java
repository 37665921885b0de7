/*
 * Keeps a process-wide, insertion-ordered set of registered dialogs, plus one remembered dialog,
 * all in static fields. ensureInit creates the set lazily on the first add or read. Before that,
 * removeDialog, clearDialogs and dismissAllDialogs leave the set alone. hideOtherDialogs and
 * showCurrentDialog work as a pair: the first hides other visible dialogs and remembers one, and
 * the second shows it again and forgets it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedHashSet;
import java.util.Set;

public class DialogManager {
    private static LinkedHashSet<Dialog> sDialogSet;

    private static Dialog sCurrentDialog;

    private static DialogManager sInstance;

    private static void ensureInit() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        if (sDialogSet == null) {
            sDialogSet = new LinkedHashSet<Dialog>();
        }
    }

    public static void addDialog(Dialog dialog) {
        DialogManager.ensureInit();
        sDialogSet.add(dialog);
    }

    /**
     * Hides every showing dialog except currDialog, compared by reference. Each hidden dialog
     * overwrites sCurrentDialog, so when two are hidden, only the later one in insertion order is
     * remembered for showCurrentDialog.
     */
    public static void hideOtherDialogs(DialogInterface currDialog) {
        Set<Dialog> dialogs = DialogManager.getDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                if (dialog != currDialog) {
                    dialog.hide();
                    // 记录下该对话框的引用
                    DialogManager.setCurrentDialog(dialog);
                }
            }
        }
    }

    public static void showCurrentDialog() {
        Dialog dialog = DialogManager.getCurrentDialog();
        if (dialog != null) {
            dialog.show();
            DialogManager.setCurrentDialog(null);
        }
    }

    public static Set<Dialog> getDialogs() {
        DialogManager.ensureInit();
        return sDialogSet;
    }

    public static void setCurrentDialog(Dialog dialog) {
        DialogManager.ensureInit();
        sCurrentDialog = dialog;
    }

    public static Dialog getCurrentDialog() {
        return sCurrentDialog;
    }

    public static void removeDialog(Dialog dialog) {
        if (DialogManager.sDialogSet != null) {
            sDialogSet.remove(dialog);
        }
    }

    public static void clearDialogs() {
        if (DialogManager.sDialogSet != null) {
            sDialogSet.clear();
        }
        DialogManager.sCurrentDialog = null;
    }

    /**
     * Dismisses only the dialogs that are showing and leaves them registered; clearDialogs is what
     * empties the set.
     */
    public static void dismissAllDialogs() {
        if (DialogManager.sDialogSet != null) {
            for (Dialog dialog : sDialogSet) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
