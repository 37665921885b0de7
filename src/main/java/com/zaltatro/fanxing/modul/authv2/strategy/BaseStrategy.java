package com.zaltatro.fanxing.modul.authv2.strategy;

import android.app.Activity;

import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;

/**
 * Keeps the activity and callback of the verification in progress for the channel subclass, and
 * drops both on release.
 */
public abstract class BaseStrategy implements AuthStrategy {
    protected Activity activity;
    protected AuthCallback callback;

    @Override
    public void verify(Activity activity, CertificationEntity entity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void release() {
        activity = null;
        callback = null;
    }
}
