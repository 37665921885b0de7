package com.zaltatro.fanxing.modul.friend.dynamics.select.callback;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

import java.util.List;

/**
 * Hears the material picker: the chosen items, a cancel, and the end of the picking either way.
 */
public interface MaterialSelectCallback {
    void onSelected(List<MaterialItem> list, Context context, Bundle extras);

    void onCancel();

    void onFinish();
}
