package com.zaltatro.fanxing.modul.ranking.adapter;

import android.app.Application;

import com.zaltatro.fanxing.allinone.watch.starlight.entity.AreaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Picking an area of the hour rank's area list tells the listener which area was picked; a
 * position outside the list picks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaListAdapterTest {

    private static AreaEntity area(int id, String name) {
        AreaEntity area = new AreaEntity();
        area.areaId = id;
        area.areaName = name;
        return area;
    }

    @Test
    public void selectingAPositionReportsItsArea() {
        AreaListAdapter adapter = new AreaListAdapter();
        final AreaEntity[] picked = new AreaEntity[1];
        final int[] pickedPosition = {-1};
        adapter.setListener(new AreaListAdapter.AreaChangedListener() {
            @Override
            public void onAreaChanged(int position, AreaEntity entity) {
                pickedPosition[0] = position;
                picked[0] = entity;
            }
        });
        AreaEntity south = area(7, "south");
        adapter.setData(Arrays.asList(area(3, "north"), south));

        adapter.selectPosition(5);
        assertEquals(-1, pickedPosition[0]);

        adapter.selectPosition(1);
        assertEquals(1, pickedPosition[0]);
        assertSame(south, picked[0]);
    }
}
