package com.zaltatro.fanxing.modul.doublestream.controller;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamController;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;

/**
 * The camera preview with its beauty and makeup, under the names that the star apply page calls:
 * DoubleStreamController's jobs.
 */
public class EffectController extends DoubleStreamController {

    public EffectController(Activity activity, Handler.Callback callback, int renderType) {
        super(activity, callback, renderType);
    }

    public void applyEffectParam(EffectParam param) {
        applyEffect(param);
    }

    public void applyBeautyMakeup(BeautyMakeupItem item) {
        applyMakeup(item);
    }
}
