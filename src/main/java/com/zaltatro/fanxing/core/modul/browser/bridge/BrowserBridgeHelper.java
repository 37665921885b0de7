package com.zaltatro.fanxing.core.modul.browser.bridge;

import android.content.Context;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.util.List;

/**
 * The names under which the game room and the material picker reach BrowserBridge: the work is
 * BrowserBridge's (an event to every process, the picker's spec, the picked materials' import).
 */
public final class BrowserBridgeHelper {

    private BrowserBridgeHelper() {
    }

    public static void post(Object event) {
        BrowserBridge.postEvent(event);
    }

    public static void prepareSelection(boolean clipResult, int from, boolean finishForResult) {
        BrowserBridge.updateSelectionSpec(clipResult, from, finishForResult);
    }

    public static void handleSelectedMaterials(Context context, List<MaterialItem> items, boolean entrance) {
        BrowserBridge.importMaterials(context, items, entrance);
    }
}
