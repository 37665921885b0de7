/*
 * Runs a reward-ad flow by hand on RewardVideoAd, loadAndShowAd with a page, onAdPlay with an ad
 * id and then onReward, and captures the H5CallbackEvent posted on EventBus2 with a Recorder. The
 * Recorder is registered before the flow and unregistered in finally, because the default bus is
 * shared and a leftover subscriber would also receive events from later tests.
 */
package com.zaltatro.fanxing.allinone.provider.rewardvideo;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.H5CallbackEvent;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A reward earned while a page's ad plays goes back to that page's command as the room's answer,
 * carrying the ad that was played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoAdTest {

    /**
     * A public class with a public onEvent(H5CallbackEvent), the shape the test registers on
     * EventBus2; events are kept in arrival order.
     */
    public static class Recorder {
        final List<H5CallbackEvent> events = new ArrayList<>();

        public void onEvent(H5CallbackEvent event) {
            events.add(event);
        }
    }

    @Test
    public void theRewardAnswersThePageThatAskedForTheAd() {
        AccountJumpHelper.update(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAd ad = new RewardVideoAd(activity);
        H5Bridge page = new H5Bridge();
        // The page's cmd is set to 1, and the reward event carries this same page object back, so
        // the answer can be matched to the command that asked for the ad.
        page.setCmd(1);
        Recorder recorder = new Recorder();
        EventBus2.getDefault().register(recorder);
        try {
            ad.loadAndShowAd(page);
            ad.onAdPlay("ad42");
            // The event is counted right after onReward returns, so the test needs it posted and
            // delivered within that call.
            ad.onReward();
            assertEquals(1, recorder.events.size());
            H5CallbackEvent event = recorder.events.get(0);
            assertSame(page, event.msg);
            // fromH5 false marks the event as the room's answer rather than one from the page;
            // data is JSON text containing the adId given to onAdPlay.
            assertFalse(event.fromH5);
            assertTrue(event.data, event.data.contains("\"adId\":\"ad42\""));
        } finally {
            EventBus2.getDefault().unregister(recorder);
        }
    }
}
