package com.zaltatro.fanxing.allinone.adapter.photo;

/**
 * The photo picking callback under the name some screens use.
 */
public final class PhotoSelectConfig {

    private PhotoSelectConfig() {
    }

    public interface LocationRequestCallback extends PhotoSelectProvider.LocationRequestCallback {
    }
}
