/*
 * Appends nameplates to a chat line with NameplateHelper, then checks the resulting text and the
 * GradientTagSpan it adds.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Application;
import android.text.SpannableStringBuilder;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GradientTagSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A chat line gets the user's nameplate as a tag span when the plate has the default style; other
 * styles add nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NameplateHelperTest {

    @Test
    public void theDefaultPlateIsAppendedAsATagAndOthersAreLeftOut() {
        SpannableStringBuilder line = new SpannableStringBuilder("Anna: ");
        CommonNameplate plate = new CommonNameplate();
        // Setting the helper's defaultStyleId on the plate is what makes it append.
        plate.id = NameplateHelper.defaultStyleId;
        plate.showTitle = "VIP";
        NameplateHelper.appendNameplate(RuntimeEnvironment.getApplication(), line, plate, null);
        // The title is added after the existing text with one trailing space.
        assertEquals("Anna: VIP ", line.toString());
        // One span covers the appended tag.
        assertEquals(1, line.getSpans(0, line.length(), GradientTagSpan.class).length);

        CommonNameplate other = new CommonNameplate();
        other.id = 7;
        other.showTitle = "Fan";
        // Appended to the same line, so any added title would show after "VIP ".
        NameplateHelper.appendNameplate(RuntimeEnvironment.getApplication(), line, other, null);
        // The line keeps exactly the text from the first append.
        assertEquals("Anna: VIP ", line.toString());
    }
}
