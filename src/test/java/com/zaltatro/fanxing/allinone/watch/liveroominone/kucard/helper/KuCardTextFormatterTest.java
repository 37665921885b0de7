/*
 * Checks KuCardTextFormatter against a card with an enter range of 10 to 20, 300 views and 50
 * coins.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The ku card order panel fills the server's templates with the card's numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KuCardTextFormatterTest {

    @Test
    public void templatesAreFilledWithTheCardsNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        KuCard card = new KuCard();
        card.setMinEnterNum(10);
        card.setMaxEnterNum(20);
        card.setViewNum(300L);
        card.setCoins(50L);

        // #min_enter_num# and #max_enter_num# become 10 and 20.
        assertEquals("预计增加10~20观众", KuCardTextFormatter.INSTANCE
                .buildDescription(context, card, "预计增加#min_enter_num#~#max_enter_num#观众").toString());
        // With a null card the passed template "x" is not used; the result is a fixed text with --
        // in place of the numbers.
        assertEquals("预计增加--观众", KuCardTextFormatter.INSTANCE.buildDescription(context, null, "x").toString());
        // fillViewNum is compared without toString, unlike the others; #viewNum# becomes 300.
        assertEquals("已有300人观看", KuCardTextFormatter.INSTANCE.fillViewNum(context, card, "已有#viewNum#人观看"));
        // buildTotalCoins takes no template and puts the coins after a fixed label.
        assertEquals("合计：50币", KuCardTextFormatter.INSTANCE.buildTotalCoins(context, card).toString());
    }
}
