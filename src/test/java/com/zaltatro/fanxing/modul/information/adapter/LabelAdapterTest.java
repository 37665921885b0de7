/*
 * Builds one label group holding two labels, binds it at position 0 through the adapter's own
 * create-and-bind path, and checks that the group's flow layout holds one label view per label, in
 * list order, each showing its name.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.core.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.LabelListEntity;
import com.zaltatro.fanxing.modul.information.widget.LabelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * In the main process the label page builds each label's text through the main SDK that the
 * application registers at its start: a bound group shows one label view per name.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelAdapterTest {

    @Test
    public void boundGroupShowsEachLabelName() {
        LabelEntity music = new LabelEntity();
        music.labelName = "音乐";
        music.labelId = "1";
        LabelEntity dance = new LabelEntity();
        dance.labelName = "舞蹈";
        dance.labelId = "2";
        ArrayList<LabelListEntity> list = new ArrayList<>();
        list.add(new LabelListEntity(LabelListEntity.TYPE_LABEL_ITEM, "t1", "兴趣", Arrays.asList(music, dance)));

        // No @Config application override is set here, so Robolectric runs the application named
        // in the manifest, and that application's start-up is what the label text relies on.
        LabelAdapter adapter = new LabelAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(list);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type comes from the adapter for position 0, so the holder matches the group row
        // it will bind.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        FlowLayout flow = holder.itemView.findViewById(com.zaltatro.fanxing.resource.ResourceIds.id.label_flow_layout);
        // Two children for two labels; the order checks below expect the flow layout to add views
        // in list order.
        assertEquals(2, flow.getChildCount());
        assertEquals("音乐", ((LabelView) flow.getChildAt(0)).getLabelText().getText().toString());
        assertEquals("舞蹈", ((LabelView) flow.getChildAt(1)).getLabelText().getText().toString());
    }
}
