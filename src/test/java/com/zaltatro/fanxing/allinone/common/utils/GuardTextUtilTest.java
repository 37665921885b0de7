package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Application;
import android.text.Spanned;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLevelSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A guard level is shown as one guard badge span over the level text ("Lv." before a bare
 * number), followed by a space outside the badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuardTextUtilTest {

    @Test
    public void levelIsShownAsOneBadgeFollowedByASpace() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        GuardTextUtil.setGuardText(view, view.getContext(), "3", false);

        Spanned text = (Spanned) view.getText();
        assertEquals("Lv.3 ", text.toString());
        GuardLevelSpan[] spans = text.getSpans(0, text.length(), GuardLevelSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
    }
}
