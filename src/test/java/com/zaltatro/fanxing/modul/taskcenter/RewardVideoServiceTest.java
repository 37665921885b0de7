/*
 * Builds the reward video service and casts its onBind result to the AIDL interface, so calls run
 * in-process without any cross-process binding. A callback records only onError and onRewarded.
 * The test asks the service to load and show an ad, then runs the main looper. It expects an error
 * to have reached the client and no reward.
 */
package com.zaltatro.fanxing.modul.taskcenter;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.remote.aidl.IRewardVideoCallback;
import com.zaltatro.fanxing.remote.aidl.IRewardVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reward video service loads an ad for its client: with no ad to be had (the ad SDK's
 * stand-in), the client is told of the error and no reward is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoServiceTest {

    @Test
    public void aFailedAdReachesTheClientWithoutAReward() throws Exception {
        RewardVideoService service = Robolectric.buildService(RewardVideoService.class).create().get();
        IRewardVideoService binder = (IRewardVideoService) service.onBind(new Intent());
        // AtomicReference gives holders the anonymous callback can write to. A null value means
        // that callback never ran.
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<String> reward = new AtomicReference<>();
        binder.registerCallback(new IRewardVideoCallback.Stub() {
            @Override
            public void onRewarded() {
                reward.set("rewarded");
            }

            // The other callbacks are left empty, since the assertions look only at the error and
            // the reward.
            @Override
            public void onRewardTimeout() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onStatusMessage(String msg) {
            }

            @Override
            public void onError(int code, String msg) {
                // The code and message are joined only so the assertion can check that some error
                // arrived.
                error.set(code + ":" + msg);
            }
        });

        binder.loadAndShowAd(1, 7, "a");
        // idle() runs work the service posted to the main looper, so its callbacks happen before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(error.get());
        assertNull(reward.get());
    }
}
