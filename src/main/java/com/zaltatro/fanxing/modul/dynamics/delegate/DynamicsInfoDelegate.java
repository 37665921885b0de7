package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The like and comment bar of a dynamic on its player page: the dynamics' right bar, which tells the
 * page of a like or a comment tap.
 */
public class DynamicsInfoDelegate extends DynamicsRightBarDelegate {

    public DynamicsInfoDelegate(Activity activity, DynamicPlayCallback callback) {
        super(activity, callback);
    }

    public void bind(DynamicsDetailEntity.DynamicsItem item) {
        bindData(item);
    }
}
