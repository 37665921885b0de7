/*
 * Checks that the user page's gift entry shows the collected count from the gift-collection
 * summary even when that summary's collection list holds only null. A local server answers every
 * path with an empty success, except the summary path, which reports num 3. A config flag turns
 * the feature on before the delegate binds a user, and the test then waits for the entry's message
 * view to read 3个.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user page's gift collection entry shows how many gifts the user lit. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoDelegateTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // collections holds a single null, which is the case under test; num 3 is what should
        // reach the view as 3个.
        server.answers.put("/wonderland/activity/gift_collection/summary", "{\"num\":3,\"collections\":[null]}");
        // Set before the delegate is built so the feature is on when the user binds; tearDown
        // clears it so the flag does not carry over to other tests.
        ConfigProvider.update(new JSONObject().put("gift_appreciation_enabled", 1));
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigProvider.clear();
    }

    @Test
    public void aCollectionWithoutItsFirstGiftStillShowsTheCount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.activity_user_information, null);
        ProfileInfoDelegate delegate = new ProfileInfoDelegate(activity);
        delegate.attachView(page);
        UserEntity user = new UserEntity();
        user.setKugouId(2002L);
        delegate.bindUserInfo(user);

        TextView count = page.findViewById(R.id.gift_entry_layout).findViewById(R.id.seat_panel_message);
        long end = System.currentTimeMillis() + 10000;
        // The text is only set after the request completes, so the loop drains the main looper and
        // sleeps until 3个 appears or 10 s pass; on timeout the assertion below reports the actual
        // text.
        while (!"3个".equals(count.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("3个", count.getText().toString());
    }
}
