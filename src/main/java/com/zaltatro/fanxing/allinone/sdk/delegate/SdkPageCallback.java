package com.zaltatro.fanxing.allinone.sdk.delegate;

import android.os.Bundle;
import android.view.View;

/**
 * Lifecycle and event hooks forwarded to an SDK page, such as the one returned by
 * createC2cGiftStore.
 */
public interface SdkPageCallback {
    void onDestroyPage();

    void onPause();

    void onReport(String str, String str2, long j, long j2, int i, int i2);

    void onResume();

    void onRestoreState(Bundle bundle);

    void onShow();

    void onTabChanged(int i);

    void onViewAttached(View view);

    /** The kind of events that the page reports. */
    void setEventType(int eventType);

    /** Called when the page's host is shown or hidden. */
    void onVisibilityChanged();

    default void attachView(View view) {
        onViewAttached(view);
    }

    default void onDestroy() {
        onDestroyPage();
    }
}
