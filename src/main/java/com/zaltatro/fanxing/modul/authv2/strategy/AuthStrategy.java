package com.zaltatro.fanxing.modul.authv2.strategy;

import android.app.Activity;

import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;

/**
 * 一种认证渠道（certChannel）的实现，由 BaseAuthContext 按渠道选出并驱动。
 */
public interface AuthStrategy {
    /**
     * Starts the channel's verification and reports the result to callback.
     */
    void verify(Activity activity, CertificationEntity entity, AuthCallback callback);

    void release();
}
