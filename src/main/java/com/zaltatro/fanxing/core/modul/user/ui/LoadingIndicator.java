package com.zaltatro.fanxing.core.modul.user.ui;

/**
 * The third-party login row's name for {@link LoginLoadingController}.
 */
public interface LoadingIndicator extends LoginLoadingController {
}
