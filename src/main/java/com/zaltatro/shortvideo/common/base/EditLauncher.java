/*
 * Opens the video editor: the session goes into the shared SessionManager, and the intent carries
 * only the source under "edit_source" plus any extras.
 */
package com.zaltatro.shortvideo.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideoapp.module.videoedit.ui.VideoEditActivity;

import java.util.List;

/**
 * Opens the video editor on a session and its imported materials.
 */
public class EditLauncher {

    public static void launch(Context context, RecordSession session, List materials, Bundle extras, int source, Object callback) {
        // The session is stored before the activity starts, because the intent does not carry it.
        SessionManager.getInstance().setSession(session);
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("edit_source", source);
        // Extras are put after the source, so an "edit_source" key in them replaces the source
        // argument.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android refuses to start an activity from a non-activity context unless the intent asks
        // for a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
