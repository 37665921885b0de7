package com.zaltatro.fanxing.allinone.watch.bossteam.main.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.bossteam.BaseBossTeamActivity;

/**
 * The boss team messages of the logged-in user (opened from a push); it shows the team's notice
 * page.
 */
public class TeamUserMsgActivity extends BaseBossTeamActivity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TeamUserMsgActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ensureContentInitialized();
    }
}
