/*
 * Registers a page-intercept hook on the router singleton that keeps the bundle of any request to
 * open page 772429549. It builds a ChatPickupView for user 5 on a bare activity with a stub
 * DynamicUserInfo, and calls onEventMainThread directly with PickUpEvents. A source-4 event opens
 * nothing. A successful source-3 event opens the page with target_kugouid 5. A failed source-3
 * event with an empty message shows a fixed toast text. The hook stays registered on the singleton
 * after the test.
 */
package com.zaltatro.fanxing.modul.information.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.modul.msgcenter.event.PickUpEvent;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatPickupViewTest {

    /**
     * A stub with fixed answers: an empty UserEntity, not self, jump source 0, no stars info, and
     * no message handled.
     */
    private static DynamicUserInfo page() {
        return new DynamicUserInfo() {
            public boolean handleMessage(Message msg) { return false; }
            public UserEntity getUserInfo() { return new UserEntity(); }
            public boolean isSelf() { return false; }
            public int getJumpSource() { return 0; }
            public void refreshFollowState() { }
            public RoomStarsInfo getStarsInfo() { return null; }
        };
    }

    @Test
    public void pickUpResultOfTheShownUserOpensTheChatOrTellsTheFailure() {
        // A one-element array so the anonymous hook can hand the bundle back to the test.
        final Bundle[] opened = new Bundle[1];
        // the router's own hook sees each page it is asked to open
        FARouterManager.getInstance().registPageInterceptListener(new FARouterManager.IPageIntercept() {
            public boolean onPageIntercept(Context context, String pageId, Bundle bundle) {
                if ("772429549".equals(pageId)) {
                    opened[0] = bundle;
                }
                return false;
            }

            public void onPageJumpError(Context context, String routerId, Bundle bundle, Exception e) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatPickupView view = new ChatPickupView(activity, false, page(), null);
        // User 5 matches the second argument of every event below.
        view.setUserId(5);

        // another entrance's pick-up (source 4) is not this page's
        view.onEventMainThread(new PickUpEvent(4, 5, true, null));
        assertNull(opened[0]);

        // Source 3, user 5 and success: the page is opened, and its bundle carries the user id as
        // a long.
        view.onEventMainThread(new PickUpEvent(3, 5, true, null));
        assertNotNull(opened[0]);
        assertEquals(5L, opened[0].getLong("target_kugouid"));

        // A failure with an empty message still shows the fixed failure text as a toast.
        view.onEventMainThread(new PickUpEvent(3, 5, false, ""));
        assertEquals("搭讪失败", ShadowToast.getTextOfLatestToast());
    }
}
