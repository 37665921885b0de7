/*
 * Turns on the user's super resolution setting and passes the same 1080x1920 frame to
 * onFilterProcess twice. It records every error code the filter reports through its listener.
 * Texture id 7 must come back from both calls, meaning the frame passed through untouched. The
 * listener must fire just once, with code -4.
 */
package com.zaltatro.fanxing.allinone.base.fastream.render;

import android.app.Application;

import com.zaltatro.common.player.fxplayer.RenderParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Super resolution works on 720x1280 frames only: other frames pass through unchanged and the
 * reason is reported once per session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VulkanSuperResFilterTest {

    @Test
    public void otherResolutionsPassThroughAndAreReportedOnce() {
        VulkanSuperResFilter filter = new VulkanSuperResFilter();
        final List<Integer> errors = new ArrayList<>();
        filter.setErrorListener(new VulkanSuperResFilter.SuperResErrorListener() {
            @Override
            public void onSuperResError(int errorCode, String errorMsg) {
                errors.add(errorCode);
            }
        });
        filter.setUserSuperRes(1);
        RenderParam frame = new RenderParam();
        frame.texture = 7;
        frame.videoWidth = 1080;
        frame.videoHeight = 1920;

        // onFilterProcess returns a texture id, and getting back the input's 7 shows no new
        // texture was produced.
        assertEquals(7, filter.onFilterProcess(frame));
        assertEquals(7, filter.onFilterProcess(frame));
        // The second frame in the same session adds no report, so the list still has one entry.
        assertEquals(1, errors.size());
        assertEquals(-4, (int) errors.get(0));
    }
}
