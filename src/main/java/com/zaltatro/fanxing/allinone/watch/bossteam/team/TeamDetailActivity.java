package com.zaltatro.fanxing.allinone.watch.bossteam.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.bossteam.BaseBossTeamActivity;

/**
 * A boss team's page, opened with its group id and where it was opened from; it shows the
 * team's notice page.
 */
public class TeamDetailActivity extends BaseBossTeamActivity {

    public static final String KEY_GROUP_ID = "team_group_id";
    public static final String KEY_SOURCE = "team_source";

    public static void start(Context context, long groupId, int source) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_SOURCE, source);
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
