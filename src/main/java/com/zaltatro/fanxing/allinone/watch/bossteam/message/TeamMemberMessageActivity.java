/*
 * Starts the member message page with the tab number stored under KEY_TAB; a null context does
 * nothing, a non-Activity context gets the new task flag, and onCreate sets up the same team
 * content whatever the tab.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.bossteam.BaseBossTeamActivity;

/**
 * The messages of a boss team's members, opened at the given tab; it shows the team's notice page.
 */
public class TeamMemberMessageActivity extends BaseBossTeamActivity {

    public static final String KEY_TAB = "team_message_tab";

    public static void start(Context context, int tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TeamMemberMessageActivity.class);
        intent.putExtra(KEY_TAB, tab);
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
