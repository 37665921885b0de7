/*
 * Builds a BaseSidebarClickHandler over a proxy view that answers only with the host activity,
 * gives its abstract click methods empty bodies, and calls isVersionBlocked with games whose keys
 * differ. ShadowToast keeps the latest toast shown, so the text read at the end is checked right
 * after the blocked call.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.sidebarclick;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A side bar game whose key asks for a newer system than the device has is stopped with a toast;
 * one that the device meets, or a key that names no version, goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseSidebarClickHandlerTest {

    @Test
    public void aGameNeedingANewerSystemIsBlocked() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic Proxy stands in for the view: getHostActivity gives the built activity and
        // every other method gives null, so the handler must call nothing else that needs a value
        // on this path.
        SidebarContract.SidebarView view = (SidebarContract.SidebarView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{SidebarContract.SidebarView.class},
                (proxy, method, args) -> "getHostActivity".equals(method.getName()) ? activity : null);
        // The click methods are left empty because only isVersionBlocked is under test; the room
        // type is PC and the third argument is null.
        BaseSidebarClickHandler handler = new BaseSidebarClickHandler(view, LiveRoomType.PC, null) {
            void onGameClick(LiveRoomGameEntity gameEntity, int position) {
            }

            void onGameHotClick(LiveRoomGameEntity gameEntity, int position) {
            }

            void onActivityClick(SlideBarActivityEntity activityEntity, int position) {
            }

            void onLoginAnchorClick(MoreSlideTabAnchorLoginEntity loginAnchorEntity, int position) {
            }

            void onUnloginAnchorClick(MoreSlideAnchorUnloginEntity unLoginAnchorEntity, int position) {
            }
        };

        LiveRoomGameEntity game = new LiveRoomGameEntity();
        // The key has the min-version prefix followed by a required version: 21 is met by the
        // device the test runs on, and 999 is met by none.
        game.key = "gameSupportMinVersion:21";
        assertFalse(handler.isVersionBlocked(game));
        // A key without the prefix names no version, so no check is made.
        game.key = "dunk";
        assertFalse(handler.isVersionBlocked(game));

        game.key = "gameSupportMinVersion:999";
        assertTrue(handler.isVersionBlocked(game));
        // The blocked game shows its toast with exactly this text.
        assertEquals("手机系统版本过低，请更换设备进行游戏", ShadowToast.getTextOfLatestToast());
    }
}
