package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketPlayer.DiyRocketPlayListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The DIY car pages attach their surface to the engine, which loads its player and tells the
 * pages' listeners how the load went.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyCarGiftEngineTest {

    @After
    public void tearDown() {
        DiyCarGiftEngine.getInstance().releaseOwner(false);
        LiveRoomConfig.setDiyGiftEngineActive(false);
    }

    /** A player that the builder does not give is a failed load, which the listeners hear. */
    @Test
    public void aPlayerThatIsNotBuiltIsAFailedLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        DiyCarGiftEngine.getInstance().addListener(new DiyRocketPlayListener() {
            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onLoadResSuccess() {
                heard.add("loaded");
            }

            @Override
            public void onFail(int fs, int position, String para1) {
                heard.add("fail " + fs);
            }

            @Override
            public void onTakeScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onScreenShotPrepare(Bitmap bitmap) {
            }
        });

        DiyCarGiftEngine.getInstance().attachView(new SurfaceView(activity), false);

        assertEquals("[fail 1]", heard.toString());
    }
}
