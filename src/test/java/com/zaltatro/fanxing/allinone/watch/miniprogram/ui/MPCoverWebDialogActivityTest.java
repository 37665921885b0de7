package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mini program's cover page: it shows the page it is given in a web dialog over the room, and
 * closes at once when it is given none.
 */
@RunWith(RobolectricTestRunner.class)
public class MPCoverWebDialogActivityTest {

    @Test
    public void showsTheGivenPageAndClosesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MPCoverWebDialogActivity.class);
        intent.putExtra("mp_coverH5Url", "http://127.0.0.1:8080/cover.html");
        ActivityController<MPCoverWebDialogActivity> shown = Robolectric.buildActivity(MPCoverWebDialogActivity.class, intent).setup();
        assertFalse(shown.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), MPCoverWebDialogActivity.class);
        ActivityController<MPCoverWebDialogActivity> closed = Robolectric.buildActivity(MPCoverWebDialogActivity.class, empty).setup();
        assertTrue(closed.get().isFinishing());
    }
}
