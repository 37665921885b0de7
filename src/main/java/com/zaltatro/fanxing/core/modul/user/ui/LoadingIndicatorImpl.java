package com.zaltatro.fanxing.core.modul.user.ui;

/**
 * The third-party login row's name for {@link DefaultLoginLoadingController}.
 */
public class LoadingIndicatorImpl extends DefaultLoginLoadingController implements LoadingIndicator {
}
