package com.zaltatro.fanxing.social.auth.login;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The login guide's QQ sign-in goes through the app's QQ login; where QQ cannot sign the user in,
 * the guide hears one failure and no grant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QqLoginHelperTest {

    public static class Recorder {
        final List<ThirdPartyAuthEvent> events = new ArrayList<>();

        public void onEvent(ThirdPartyAuthEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aQqSignInThatCannotBeHadIsToldAsAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        EventBus2.getDefault().register(recorder);
        try {
            new QqLoginHelper(activity).login();
            assertEquals(1, recorder.events.size());
            assertEquals(-1, recorder.events.get(0).status);
        } finally {
            EventBus2.getDefault().unregister(recorder);
        }
    }
}
