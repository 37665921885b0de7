/*
 * Checks the radio row holder: binding a radio formats its play count, update count and episode
 * count into the row's text views, and a tap on the row reaches the click listener with the bound
 * radio as the view's tag.
 */
package com.zaltatro.fanxing.modul.information.radio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.resource.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioItemHolderTest {

    @Test
    public void bindsRadioCountsAndHandsClicksToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        RadioItemHolder holder = RadioItemHolder.create(LayoutInflater.from(context), new FrameLayout(context));
        RadioEntity radio = new RadioEntity();
        radio.name = "Night radio";
        radio.playCnt = 12345;
        radio.newCount = 5;
        radio.count = 20;
        holder.bindData(radio);

        // 12345 plays divided by 10000 is 1.2345, shown with one decimal and the 万 unit as 1.2万.
        assertEquals("1.2万", ((TextView) holder.itemView.findViewById(ResourceIds.IdRes.radioPlayCount)).getText().toString());
        assertEquals("5更新", ((TextView) holder.itemView.findViewById(ResourceIds.IdRes.radioUpdateCount)).getText().toString());
        assertEquals("20集", ((TextView) holder.itemView.findViewById(ResourceIds.IdRes.radioEpisodeCount)).getText().toString());

        // A one-element array lets the anonymous listener record the tag, since it can only
        // capture effectively final locals.
        final Object[] clicked = new Object[1];
        holder.setClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = view.getTag();
            }
        });
        holder.itemView.performClick();
        // Passes only if binding stored the radio entity as the row view's tag.
        assertEquals(radio, clicked[0]);
    }
}
