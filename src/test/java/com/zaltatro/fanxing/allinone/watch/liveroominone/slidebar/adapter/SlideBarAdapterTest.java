package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.adapter;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The side bar's activity messages are listed under a title row that counts them; no messages, no rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideBarAdapterTest {

    @Test
    public void messagesComeUnderATitleWithTheirCount() {
        SlideBarAdapter adapter = new SlideBarAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(new SlideBarActivityMessageEntity(), new SlideBarActivityMessageEntity()));
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals("2", ((MoreSlideTabTitleEntity) adapter.getItem(0).getData()).getTitle());
        assertEquals(1, adapter.getItemViewType(2));

        adapter.setData(Collections.<SlideBarActivityMessageEntity>emptyList());
        assertEquals(0, adapter.getItemCount());
    }
}
