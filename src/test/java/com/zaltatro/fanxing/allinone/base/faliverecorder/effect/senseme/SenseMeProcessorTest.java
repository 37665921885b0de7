package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.InitCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.glutils.GLThreadExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * The avatar processor reports its init once its detector and material are ready and two frames
 * have gone through, also when a face filter started after the processor was made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SenseMeProcessorTest {

    @Test
    public void initIsReportedAfterAFaceFilterStarts() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        SenseMeProcessor processor = new SenseMeProcessor();
        processor.setInitCallback(new InitCallback() {
            @Override
            public void onComplete(int code) {
                done.countDown();
            }
        });
        new SenseMeFilter().init(RuntimeEnvironment.getApplication(), null);

        processor.initAvatar();
        GLThreadExecutor.getInstance().drain();
        processor.processTexture(1, 720, 1280);
        processor.processTexture(1, 720, 1280);

        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
