package com.zaltatro.fanxing.core.common.delegate;

import android.content.Intent;

/**
 * A part of an activity's work that a DelegateGroup keeps: it is handed every activity result
 * (and checks the request code itself), and is released when the group is destroyed.
 */
public interface ActivityDelegate {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
