/*
 * Starts the boss team main page: each start overload builds a bare Intent with its own id extra
 * and hands it to launch, which adds the target class, source and room flag and starts it.
 * onCreate then picks the content from the group id alone, so a start by kugou id, or with null
 * team info, always lands on the guide page.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.watch.bossteam.BaseBossTeamActivity;

/**
 * The boss team's main page, opened with the user's team (or the kugou id whose team it shows)
 * and where it was opened from. A user with a team sees the team's notice page, one without the
 * guide to joining one.
 */
public class BossMainActivity extends BaseBossTeamActivity {

    public static final String KEY_GROUP_ID = "boss_group_id";
    public static final String KEY_KUGOU_ID = "boss_kugou_id";
    public static final String KEY_SOURCE = "boss_source";
    public static final String KEY_FROM_ROOM = "boss_from_room";

    public static void start(Context context, BossTeamInfoEntity teamInfo, int source) {
        start(context, teamInfo, source, false);
    }

    public static void start(Context context, BossTeamInfoEntity teamInfo, int source, boolean fromRoom) {
        Intent intent = new Intent();
        if (teamInfo != null) {
            intent.putExtra(KEY_GROUP_ID, teamInfo.groupId);
        }
        launch(context, intent, source, fromRoom);
    }

    public static void start(Context context, long kugouId, int source, boolean fromRoom) {
        Intent intent = new Intent();
        intent.putExtra(KEY_KUGOU_ID, kugouId);
        launch(context, intent, source, fromRoom);
    }

    /**
     * A null context starts nothing; a context that is not an Activity needs the new task flag,
     * because starting an activity from it without one fails.
     */
    private static void launch(Context context, Intent intent, int source, boolean fromRoom) {
        if (context == null) {
            return;
        }
        intent.setClass(context, BossMainActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_FROM_ROOM, fromRoom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra reads as 0, so only a positive group id shows the team content; zero or
        // a negative id opens the guide.
        if (getIntent().getLongExtra(KEY_GROUP_ID, 0L) > 0L) {
            ensureContentInitialized();
        } else {
            openGuidePage();
        }
    }
}
