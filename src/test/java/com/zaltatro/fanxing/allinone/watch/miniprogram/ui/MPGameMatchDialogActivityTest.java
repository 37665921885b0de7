/*
 * Robolectric tests of MPGameMatchDialogActivity, which shows a chat input dialog built from the
 * MPChatInput placed in its intent under mp_dialogData. The first test dismisses the dialog and
 * checks that the activity then finishes. The second recreates the activity and checks that it
 * stays open and shows the dialog again with the same text.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A mini program's chat request (the page that the router opens as 167304989) shows the input
 * dialog with the program's text; closing the dialog closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPGameMatchDialogActivityTest {

    @Test
    public void theChatRequestOpensTheInputDialogAndClosingItEndsThePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // gg is the text the dialog's input field must start with. Both tests pass false as the
        // second argument.
        intent.putExtra("mp_dialogData", new MPCoverDialogEntity.MPChatInput("gg", false));
        ActivityController<MPGameMatchDialogActivity> controller =
                Robolectric.buildActivity(MPGameMatchDialogActivity.class, intent).setup();

        // The dialog must already be showing once setup returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = (EditText) dialog.findViewById(R.id.fx_input_bar_edit_text);
        assertEquals("gg", input.getText().toString());

        dialog.dismiss();
        // Whatever follows the dismissal runs on the main looper, possibly after a delay. Pending
        // messages are run and the clock is advanced 300 ms before isFinishing is read.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(controller.get().isFinishing());
    }

    /** Recreated (a rotation), the page shows the chat request's dialog again rather than closing. */
    @Test
    public void aRecreatedPageShowsTheDialogAgain() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("mp_dialogData", new MPCoverDialogEntity.MPChatInput("gg", false));
        ActivityController<MPGameMatchDialogActivity> controller =
                Robolectric.buildActivity(MPGameMatchDialogActivity.class, intent).setup();

        // recreate destroys the activity and builds a new one from the same intent. The new
        // activity must not finish and must show a fresh dialog holding gg.
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        // After recreation this is the dialog of the rebuilt activity, since it was the last one
        // created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("gg", ((EditText) dialog.findViewById(R.id.fx_input_bar_edit_text)).getText().toString());
    }
}
