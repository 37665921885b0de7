/*
 * Drives the nickname page through three refused names and one accepted one, collecting the
 * nickname of each ModifyNickNameEvent posted on the default EventBus. Each refused name must show
 * its rule's toast and post nothing. The accepted name must post exactly one event that carries it
 * unchanged. The test registers itself on the bus before each test and unregisters after, so
 * events reach onEvent only while a test runs.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.ModifyNickNameEvent;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nickname page checks a name by its rules in order (empty, 3 to 15 characters, Chinese,
 * letters and digits only): the first rule broken is told, and only a name that keeps them all is
 * asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserChangeNikeNameActivityTest {

    /**
     * Nicknames of the events received, in posting order; JUnit builds a new instance for each
     * test, so the list starts empty each time.
     */
    private final List<String> asked = new ArrayList<>();
    private LocalServer server;

    /**
     * EventBus calls this for each ModifyNickNameEvent posted while this test is registered.
     */
    public void onEvent(ModifyNickNameEvent event) {
        asked.add(event.nickName);
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void theFirstBrokenRuleIsToldAndOnlyAGoodNameIsAskedFor() {
        UserChangeNikeNameActivity page = Robolectric.buildActivity(UserChangeNikeNameActivity.class).setup().get();
        FXInputEditText input = (FXInputEditText) page.findViewById(R.id.nickname_input);

        // Each pair holds a name and its expected toast's string id, turned into text so both fit
        // one String array; the loop parses the id back. The single space is expected to count as
        // empty, and 名字_1 has 4 characters, so it passes the length rule and breaks the character
        // rule with its underscore.
        String[][] refused = {{" ", R.string.nickname_empty_tip + ""}, {"ab", R.string.nickname_length_tip + ""},
                {"名字_1", R.string.nickname_char_tip + ""}};
        for (String[] name : refused) {
            input.setInputText(name[0]);
            page.findViewById(R.id.nickname_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page.getString(Integer.parseInt(name[1])), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused names may have reached the bus.
        assertTrue(asked.isEmpty());

        // Chinese, a digit and letters in 6 characters, so every rule is kept.
        input.setInputText("名字1abc");
        page.findViewById(R.id.nickname_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
        assertEquals("名字1abc", asked.get(0));
    }
}
