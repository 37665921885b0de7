/*
 * Checks how DynamicsTextHelper builds a post's text. buildContentText is expected to put a
 * related star before the title as a ClickableSpan. addAtSpans is expected to link a mention by
 * the whole nickname, not by a shorter nickname that is its prefix.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Application;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * A dynamic's text in the list: the stars it mentions come first as tappable "@name" links, then
 * its own title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicsTextHelperTest {

    @Test
    public void mentionedStarsAreTappableBeforeTheTitle() {
        DynamicsDetailEntity.DynamicsItem item = new DynamicsDetailEntity.DynamicsItem();
        item.contentTitle = "hello";
        item.relateStarInfos = new ArrayList<>();
        DynamicsDetailEntity.RelateStarInfo star = new DynamicsDetailEntity.RelateStarInfo();
        star.relateNickName = "Ann";
        star.relateKugouId = 5L;
        item.relateStarInfos.add(star);

        SpannableStringBuilder text = DynamicsTextHelper.buildContentText(new TextView(RuntimeEnvironment.getApplication()), item);

        // The star's nickname comes out as "@Ann " followed by the title.
        assertEquals("@Ann hello", text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(0, text.getSpanStart(links[0]));
        // The link runs from 0 to 5, covering "@Ann" and the space after it but none of the title.
        assertEquals(5, text.getSpanEnd(links[0]));
    }

    /** A mention of "Anna" is one link, Anna's, though the post also mentions "Ann". */
    @Test
    public void aMentionIsOneLinkWhenAnotherNameBeginsIt() {
        DynamicsDetailEntity.DynamicAtInfo ann = new DynamicsDetailEntity.DynamicAtInfo();
        ann.nickname = "Ann";
        DynamicsDetailEntity.DynamicAtInfo anna = new DynamicsDetailEntity.DynamicAtInfo();
        anna.nickname = "Anna";

        // The list puts "Ann" first, so the test holds even when the shorter name is listed before
        // the longer one.
        SpannableString text = DynamicsTextHelper.addAtSpans(RuntimeEnvironment.getApplication(),
                new SpannableString("@Anna hi"), Arrays.asList(ann, anna), 1);

        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // An end of 5 is just after "@Anna", whereas a link for "Ann" would end at 4.
        assertEquals(5, text.getSpanEnd(links[0]));
    }
}
