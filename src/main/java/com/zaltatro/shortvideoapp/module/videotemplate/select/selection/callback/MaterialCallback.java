/*
 * Receives a selection: onSelected gets the picked items with a Context and a report Bundle,
 * beside onStart and onFinish hooks. It also extends BeatSelectionCallback.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.util.List;

/**
 * 照片选择回调接口
 */

public interface MaterialCallback extends BeatSelectionCallback {
    void onStart();
    void onSelected(List<MaterialItem> images, Context context, Bundle report);
    void onFinish();
}
