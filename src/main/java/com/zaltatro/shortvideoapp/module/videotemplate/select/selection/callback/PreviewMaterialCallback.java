package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.core.modul.browser.bridge.BrowserBridgeHelper;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.util.List;

public class PreviewMaterialCallback extends BaseMaterialCallback {


    /**
     * Hands the items to BrowserBridgeHelper with the flag true and ignores the report Bundle. onStart
     * and onFinish stay empty from the base.
     */
    @Override
    public void onSelected(List<MaterialItem> images, Context context, Bundle report) {
        BrowserBridgeHelper.handleSelectedMaterials(context, images,true);
    }
}
