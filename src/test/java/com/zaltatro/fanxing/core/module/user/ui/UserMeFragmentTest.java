package com.zaltatro.fanxing.core.module.user.ui;

import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The "me" tab inflates its content from the stub only once the tab gets focus.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMeFragmentTest {

    @Test
    public void inflatesTheContentWhenTheTabIsFocused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMeFragment fragment = UserMeFragment.newInstance(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNull(fragment.getView().findViewById(R.id.fx_me_main_scrollview));

        fragment.onTabFocusChanged(true);

        assertNotNull(fragment.getView().findViewById(R.id.fx_me_main_scrollview));
    }
}
