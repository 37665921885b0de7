/*
 * Checks that SelfPortraitLikeTipHelper turns each SelfPortraitLikeCountEvent posted on the bus
 * into a JoyMenuTipsEvent tip. An ordinary like gives a tip whose text carries likeNum, and
 * isStarLike 1 gives a different fixed text. The helper is built on a created activity before the
 * collector registers, and tearDown unregisters the collector and releases the helper.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.JoyMenuTipsEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitLikeCountEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SelfPortraitLikeCountEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelfPortraitLikeTipHelperTest {

    /**
     * Keeps tips in posting order, so index 0 is the tip for the first portrait and index 1 the
     * next.
     */
    public static class TipCollector {
        final List<JoyMenuTipsEvent> tips = new ArrayList<>();

        public void onEvent(JoyMenuTipsEvent event) {
            tips.add(event);
        }
    }

    private final TipCollector collector = new TipCollector();
    private SelfPortraitLikeTipHelper helper;

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(collector);
        // The helper is only assigned inside the test, so it is still null if construction failed.
        if (helper != null) {
            helper.release();
        }
    }

    /** A like count from the room socket becomes one tip; the same portrait again gives none. */
    @Test
    public void likeCountBecomesOneTipPerPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        helper = new SelfPortraitLikeTipHelper(activity);
        EventBus2.getDefault().register(collector);

        // The count is parsed from the same JSON shape as a socket payload; its likeNum of 5 is
        // the number expected in the tip text.
        SelfPortraitLikeCountEntity count = JsonUtil.parse(
                "{\"content\":{\"portraitId\":7,\"likeNum\":5,\"isStarLike\":0}}", SelfPortraitLikeCountEntity.class);
        EventBus2.getDefault().post(new SelfPortraitLikeCountEvent(count));
        EventBus2.getDefault().post(new SelfPortraitLikeCountEvent(count));

        assertEquals(1, collector.tips.size());
        // Every tip from this helper is expected to carry type 2.
        assertEquals(2, collector.tips.get(0).getType());
        assertEquals("你的作品共获得5个赞,期待你的更多新作", collector.tips.get(0).getData());

        // A new portraitId, 8, keeps this post from being dropped as a repeat of portrait 7, and
        // isStarLike 1 selects the star text, which leaves out likeNum.
        SelfPortraitLikeCountEntity starLike = JsonUtil.parse(
                "{\"content\":{\"portraitId\":8,\"likeNum\":1,\"isStarLike\":1}}", SelfPortraitLikeCountEntity.class);
        EventBus2.getDefault().post(new SelfPortraitLikeCountEvent(starLike));
        // Index 1 because the tip for portrait 7 stays at index 0.
        assertEquals("你的作品获得主播特别赞赏,期待更多新作", collector.tips.get(1).getData());
    }
}
