/*
 * Process-wide singleton whose show returns at once when the microphone permission is already
 * held, and otherwise asks for RECORD_AUDIO with a rationale text.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.Manifest;
import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;

/**
 * 申请上麦时：麦上要用麦克风，还没有麦克风权限时向用户要。
 */
public class MicApplyHelper {

    private static final MicApplyHelper INSTANCE = new MicApplyHelper();

    public static MicApplyHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (NetworkHelper.hasMicrophonePermission(activity)) {
            return;
        }
        // Both callbacks are empty, so this method gives the caller no word of the user's answer.
        NetworkHelper.requestPermissions(activity, null, "上麦需要麦克风权限", new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        }, Manifest.permission.RECORD_AUDIO);
    }
}
