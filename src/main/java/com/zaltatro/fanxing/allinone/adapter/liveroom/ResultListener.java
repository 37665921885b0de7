/*
 * Declares callbacks for visibility changes and for activity results with request and result
 * codes.
 */
package com.zaltatro.fanxing.allinone.adapter.liveroom;

import android.content.Intent;

public interface ResultListener {
    void onVisibilityChanged(boolean visible);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
