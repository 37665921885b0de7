/*
 * Shows the reward dialog on a plain Activity, types an eleven-digit amount and taps submit, then
 * checks the listener and the latest toast. The listener only records what it hears, so an empty
 * list proves the submit stopped before reaching it.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reward amount dialog of the dance reward page: an amount too long for a number is refused
 * with the tip, and the page hears nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardDialogTest {

    @Test
    public void anAmountTooLongForANumberIsRefusedWithTheTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> heard = new ArrayList<>();
        RewardDialog rewardDialog = new RewardDialog(activity, 1, new RewardDialog.OnRewardSubmitListener() {
            @Override
            public void onRewardSubmit(int reward) {
                heard.add(reward);
            }
        });

        rewardDialog.show(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.reward_input_edit)).setText("99999999999");
        // The amount typed above, 99999999999, has eleven digits and is larger than
        // Integer.MAX_VALUE, 2147483647, so it cannot become the int that onRewardSubmit takes.
        dialog.findViewById(R.id.reward_input_submit).performClick();
        // Idling runs any work queued on the main looper before the checks read the listener and
        // the toast.
        ShadowLooper.idleMainLooper();

        assertTrue(heard.isEmpty());
        assertEquals("请输入悬赏金额", ShadowToast.getTextOfLatestToast());
    }
}
