package com.zaltatro.fanxing.allinone.watch.castscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The TV cast page (route 867455477): casting the room's stream needs a TV on the network
 * (DLNA), a device that can't be had here; the page shows its title and that no TV is found.
 */
public class CastScreenSettingActivity extends BaseUIActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CastScreenSettingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投屏");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("未找到可投屏的电视");
        setContentView(emptyView);
    }
}
