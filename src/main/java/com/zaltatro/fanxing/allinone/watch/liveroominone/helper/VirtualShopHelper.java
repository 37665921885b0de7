package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity;

/**
 * The virtual shop (the virtual goods of CollectionApi's virtual shop endpoints) that a room's shop
 * entrance opens: its market page, over the page on top (else from the app).
 */
public class VirtualShopHelper {

    public static void openShop() {
        Context context = FanxingAppFacade.getTopActivity();
        DigitalCollectionMatketActivity.start(context != null ? context : FanxingAppFacade.getAppContext());
    }
}
