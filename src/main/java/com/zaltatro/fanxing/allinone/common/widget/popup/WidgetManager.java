package com.zaltatro.fanxing.allinone.common.widget.popup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The popups that show now: each EasyPopupWindow is added as it shows and removed as it is
 * dismissed, so that a page that ends (a call that hangs up) can close them all at once.
 */
public class WidgetManager {

    private static final WidgetManager INSTANCE = new WidgetManager();

    private final Set<EasyPopupWindow<?>> showing = Collections.newSetFromMap(new WeakHashMap<EasyPopupWindow<?>, Boolean>());

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(EasyPopupWindow<?> popup) {
        showing.add(popup);
    }

    synchronized void remove(EasyPopupWindow<?> popup) {
        showing.remove(popup);
    }

    /** Dismisses every popup that shows. */
    public void dismissAll() {
        List<EasyPopupWindow<?>> popups;
        synchronized (this) {
            popups = new ArrayList<>(showing);
            showing.clear();
        }
        for (EasyPopupWindow<?> popup : popups) {
            popup.dismiss();
        }
    }
}
