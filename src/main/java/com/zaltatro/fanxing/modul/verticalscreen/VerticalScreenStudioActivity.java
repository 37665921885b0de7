package com.zaltatro.fanxing.modul.verticalscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;

/**
 * The star's co-live studio in portrait, opened from the star center's co-live entry.
 */
public class VerticalScreenStudioActivity extends BaseMobileLiveRoomActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, VerticalScreenStudioActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
