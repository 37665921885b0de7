/*
 * Each test builds a fresh GiftBarManager bound to the activity's decor view, where setUp placed
 * an empty RelativeLayout with the id gift_float_entry_container, and after showGift reads the
 * entry's text views from that container. A LocalServer answers the bar's requests: "{}" where the
 * test needs nothing, or a progress record for the chance gift, which reaches the test through a
 * GiftStoreHelper listener.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.giftbar;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.ChanceGiftProgressEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift bar over the gift panel: a gift's entry shows its name and tips; a chance gift's entry
 * shows the platform's progress, which the bar asks for when it is created.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBarManagerTest {

    private LocalServer server;
    private Activity activity;
    private RelativeLayout container;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        container = new RelativeLayout(activity);
        container.setId(R.id.gift_float_entry_container);
        // Zero size is enough, since the tests check visibility and text, not layout.
        root.addView(container, new RelativeLayout.LayoutParams(0, 0));
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GiftBarManager newBar() {
        GiftBarManager bar = new GiftBarManager(activity, false, new GiftBarHost() {
            @Override
            public void sendMessage(Message message) {
            }

            @Override
            public int getEntrySource() {
                return 0;
            }

            @Override
            public void dismiss() {
            }
        });
        bar.bindContainer(activity.getWindow().getDecorView());
        return bar;
    }

    @Test
    public void aGiftsEntryShowsItsNameAndTips() {
        // Any request the bar makes on creation gets an empty object.
        server.answer = "{}";
        GiftListInfo.GiftList gift = new GiftListInfo.GiftList();
        gift.id = 7;
        gift.name = "Rose";
        gift.giftTips = "Send a rose";

        newBar().showGift(gift, true);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Rose", ((TextView) container.findViewById(R.id.gift_entry_title)).getText().toString());
        assertEquals("Send a rose", ((TextView) container.findViewById(R.id.gift_entry_desc)).getText().toString());
    }

    @Test
    public void theGiftComesBackAfterTheFansEntryShowedTwice() {
        server.answer = "{}";
        GiftListInfo.GiftList gift = new GiftListInfo.GiftList();
        gift.id = 7;
        gift.name = "Rose";
        GiftBarManager bar = newBar();
        bar.showGift(gift, true);
        // Two calls, so the fans entry has been shown more than once before the bar switches back.
        bar.showFansGroupEntry();
        bar.showFansGroupEntry();

        bar.onCategorySelected(null);
        // Advances the main looper one second, so posted and delayed work runs before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView title = (TextView) container.findViewById(R.id.gift_entry_title);
        // title is null-checked so that a missing view fails as an assertion against null rather
        // than as an exception.
        assertEquals("Rose", title == null ? null : title.getText().toString());
    }

    @Test
    public void aChanceGiftsEntryShowsThePlatformsProgress() {
        server.answer = "{\"data\":{\"phase\":1,\"progress\":0.37,\"title\":\"Charging\",\"giftId\":9}}";
        final AtomicReference<ChanceGiftProgressEntity> progress = new AtomicReference<>();
        GiftBarManager bar = newBar();
        GiftStoreHelper.getInstance().registerListener(new GiftStoreHelper.ChanceGiftListener() {
            @Override
            public void onChanceGiftUpdated(ChanceGiftProgressEntity entity) {
                progress.set(entity);
            }
        });
        // The bar asked for progress when it was created; the test waits for the listener to get
        // the record before it shows the gift.
        await(progress);
        GiftListInfo.GiftList gift = new GiftListInfo.GiftList();
        gift.id = 9;
        // The id 9 matches giftId in the answer above.
        gift.extAttr = "{\"giftSubType\":7}";

        bar.showGift(gift, true);

        assertEquals("蓄力中", ((TextView) container.findViewById(R.id.chance_gift_phase)).getText().toString());
        // progress 0.37 shows as 37 percent after the fixed text.
        assertEquals("平台进度37%", ((TextView) container.findViewById(R.id.chance_gift_progress_text)).getText().toString());
        assertEquals("Charging", ((TextView) container.findViewById(R.id.chance_gift_tips)).getText().toString());
    }
}
