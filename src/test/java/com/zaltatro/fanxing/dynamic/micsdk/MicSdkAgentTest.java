package com.zaltatro.fanxing.dynamic.micsdk;

import android.app.Application;

import com.zaltatro.fanxing.dynamic.DynamicPluginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Starting the mic plug-in when the plug-in framework has not loaded it ends in the caller's
 * onError, and the agent stays unloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicSdkAgentTest {

    @Test
    public void aPluginThatIsNotLoadedEndsInError() {
        final int[] completed = {0};
        final int[] failed = {0};
        MicSdkAgent.init(new DynamicPluginCallback() {
            @Override
            public void onComplete() {
                completed[0]++;
            }

            @Override
            public void onError() {
                failed[0]++;
            }
        });

        assertEquals(0, completed[0]);
        assertEquals(1, failed[0]);
        assertFalse(MicSdkAgent.isLoaded());
    }
}
