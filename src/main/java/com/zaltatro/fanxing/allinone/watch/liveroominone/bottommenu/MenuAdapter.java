package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.partyroom.adapter.PartyMenuAdapter;

/**
 * The grid of the bottom "more" menu of a room that is not a party room: the same cells as the party
 * room's menu (icon, name and red dot of each BottomMenuItemEntity), its clicks going to the menu.
 */
public class MenuAdapter extends PartyMenuAdapter {

    public MenuAdapter(Context context) {
    }
}
