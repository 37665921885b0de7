package com.zaltatro.fanxing.core.common.liveroom;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Turns the query of a live room or page link into the bundle that the routers read: each
 * parameter under its own name as text, the anchor's kugou id (KEY_KUGOUID) and the rank page's
 * type (RANK_TYPE_EXTRA, read as an int) as numbers.
 */
public final class LiveRoomUriParser {
    private static final String KEY_KUGOUID = "KEY_KUGOUID";
    private static final String RANK_TYPE_EXTRA = "RANK_TYPE_EXTRA";

    private LiveRoomUriParser() {
    }

    public static Bundle parseBundle(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri == null || uri.isOpaque()) {
            return bundle;
        }
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (KEY_KUGOUID.equals(name)) {
                bundle.putLong(name, parseLong(value));
            } else if (RANK_TYPE_EXTRA.equals(name)) {
                bundle.putInt(name, (int) parseLong(value));
            } else {
                bundle.putString(name, value);
            }
        }
        return bundle;
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
