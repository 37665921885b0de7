/*
 * Builds the view on the application context and hooks a listener that records the last state and
 * button it was given. It then steps the view from state 1 to state 3. At each step the test finds
 * the button inside the bar that getContentView returns for that state, reads its label, clicks it
 * and checks the recorded state. The state 3 step also checks that the earlier two-button bar was
 * hidden.
 */
package com.zaltatro.fanxing.common.widget;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The tip view of the update dialog shows the two-button bar before the download and the
 * one-button bar once it is done, relabels them by state, and reports a click with the state
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FxTipUpgradeViewTest {

    @Test
    public void showsTheBarOfEachStateAndReportsClicksWithTheState() {
        FxTipUpgradeView view = new FxTipUpgradeView(RuntimeEnvironment.getApplication());
        // One-element arrays let the anonymous listener write results that the test reads
        // afterwards, because captured locals must be effectively final.
        final int[] clickedState = {0};
        final View[] clickedView = {null};
        view.setOnStateClickListener(new IUpgradeState.ButtonListener() {
            @Override
            public void onButtonClick(int state, View btn) {
                clickedState[0] = state;
                clickedView[0] = btn;
            }
        });

        view.setState(1);
        // For state 1, getContentView gives the two-button bar, and its right button carries the
        // action label for that state.
        View twoButtons = view.getContentView(1);
        TextView right = (TextView) twoButtons.findViewById(R.id.fa_upgrade_tip_button_right);
        assertEquals("立即更新", right.getText().toString());
        right.performClick();
        assertEquals(1, clickedState[0]);
        assertSame(right, clickedView[0]);

        view.setState(3);
        View oneButton = view.getContentView(3);
        TextView button = (TextView) oneButton.findViewById(R.id.fa_upgrade_button_one_text);
        assertEquals("立即安装", button.getText().toString());
        assertEquals(View.VISIBLE, oneButton.getVisibility());
        // twoButtons is the bar fetched for state 1, so this checks that moving to state 3 hid it.
        assertEquals(View.GONE, twoButtons.getVisibility());
        oneButton.performClick();
        assertEquals(3, clickedState[0]);
    }
}
