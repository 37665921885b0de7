/*
 * Hosts the me tab fragment in a plain FragmentActivity, added to the content frame with commitNow
 * so that its view exists before the asserts. One test checks that the scroll view is absent until
 * onTabFocusChanged(true) is called and present after it. The other passes request code 13,
 * RESULT_OK and an empty Intent, then checks that the fragment is still added.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The "me" tab inflates its content from the stub only once the tab gets focus, and takes a crop
 * result that carries no action.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMeFragmentTest {

    @Test
    public void inflatesTheContentWhenTheTabIsFocused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMeFragment fragment = UserMeFragment.newInstance(false);
        // commitNow runs the transaction at once, so getView() is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNull(fragment.getView().findViewById(R.id.fx_me_main_scrollview));

        // Focus is given by a direct call, so no tab host is needed.
        fragment.onTabFocusChanged(true);

        assertNotNull(fragment.getView().findViewById(R.id.fx_me_main_scrollview));
    }

    @Test
    public void takesACropResultWithoutAnAction() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMeFragment fragment = UserMeFragment.newInstance(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The Intent has no action and no extras. The test passes if handling it throws nothing
        // and leaves the fragment attached.
        fragment.onActivityResult(13, Activity.RESULT_OK, new Intent());

        assertTrue(fragment.isAdded());
    }
}
