package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.partyroom.adapter.PartyMenuAdapter;

/**
 * 直播间底部“更多”菜单的格子：与派对房的菜单格子相同（功能图标、名称和红点）
 */
public class MenuAdapter extends PartyMenuAdapter {

    public MenuAdapter(Context context) {
    }
}
