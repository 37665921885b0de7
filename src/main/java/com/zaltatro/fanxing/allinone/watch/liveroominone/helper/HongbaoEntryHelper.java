package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.nft.NewYearGiftDialog;

import java.lang.ref.WeakReference;

/**
 * The room's hongbao entry: the new year gift dialog of the room page that is open (set while the
 * page lives). The hongbao button of a chat row opens it.
 */
public class HongbaoEntryHelper {

    /** Weak, so that it keeps no page alive. */
    private static WeakReference<NewYearGiftDialog> entry;

    private HongbaoEntryHelper() {
    }

    public static void setEntry(NewYearGiftDialog dialog) {
        entry = new WeakReference<>(dialog);
    }

    /** Clears the entry if it is still the given page's dialog. */
    public static void clearEntry(NewYearGiftDialog dialog) {
        if (entry != null && entry.get() == dialog) {
            entry = null;
        }
    }

    /** Shows the gift dialog with the collection it last showed; nothing outside a room. */
    public static void open() {
        NewYearGiftDialog dialog = entry != null ? entry.get() : null;
        if (dialog != null) {
            dialog.show(null);
        }
    }
}
