package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

/**
 * The older me tab's name for {@link MeCommonItemsView}: its list of entries.
 */
public class MeItemsManager extends MeCommonItemsView {

    public interface Listener extends MeCommonItemsView.ItemActionListener {
    }

    public MeItemsManager(Activity activity) {
        super(activity);
    }
}
