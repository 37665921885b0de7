package com.zaltatro.allinone.watch.dynamic.entity;

import android.app.Application;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The full-screen page gets the videos of the list and the clicked item, and opens on the clicked
 * one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullScreenActivityParamsTest {

    @Test
    public void keepsTheVideosAndTheClickedItemAndOpensOnIt() {
        DynamicsDetailEntity.DynamicsItem video = new DynamicsDetailEntity.DynamicsItem(1);
        DynamicsDetailEntity.DynamicsItem text = new DynamicsDetailEntity.DynamicsItem(0);
        DynamicsDetailEntity.DynamicsItem clicked = new DynamicsDetailEntity.DynamicsItem(2);
        DynamicsDetailEntity.DynamicsItem laterVideo = new DynamicsDetailEntity.DynamicsItem(3);
        List<DynamicsDetailEntity.DynamicsItem> out = new ArrayList<>();

        FullScreenActivityParams params = FullScreenActivityParams.buildParamsFromList(clicked,
                Arrays.asList(video, text, clicked, laterVideo), 9, 2, 0, 0, out);

        assertEquals(Arrays.asList(video, clicked, laterVideo), out);
        assertSame(clicked, out.get(params.getCurrentIndex()));
        assertEquals(9, params.getSource());
        assertEquals(2, params.getPage());
    }
}
