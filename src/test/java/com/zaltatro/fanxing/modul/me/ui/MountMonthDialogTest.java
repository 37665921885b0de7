/*
 * Opens the month dialog on a bare activity and clicks its third list item through Robolectric's
 * alert dialog shadow. It then checks that the callback gets exactly one message, with what 1001
 * and obj 3.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Message;

import com.zaltatro.fanxing.modul.me.helper.MonthSelectCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a month count in the mount's month dialog tells the buy page the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MountMonthDialogTest {

    @Test
    public void choosingAMonthCountSendsItToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<int[]> heard = new ArrayList<>();
        MountMonthDialog dialog = new MountMonthDialog(activity);
        dialog.setCallback(new MonthSelectCallback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each message is kept as its what and its obj cast to Integer; an obj of another
                // type would fail the test with a ClassCastException.
                heard.add(new int[]{msg.what, (Integer) msg.obj});
                return true;
            }
        });

        dialog.showDialog();
        // Item index 2, the third choice, is expected to send 3 months.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Running the main looper delivers anything the click posted before the count is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, heard.size());
        assertEquals(1001, heard.get(0)[0]);
        assertEquals(3, heard.get(0)[1]);
    }
}
