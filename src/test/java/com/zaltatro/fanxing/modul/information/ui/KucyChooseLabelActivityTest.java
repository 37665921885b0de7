/*
 * Drives the label chooser through its handlers directly rather than through the network. It feeds
 * one type with labels A and B, picks A, then feeds a saved-labels answer with id 2, removes label
 * 2 and expects no chips to be left.
 */
package com.zaltatro.fanxing.modul.information.ui;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyAllLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyLabelEntity;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The label page: the user's saved labels, answered after the user picked one, replace the picks,
 * and a tap on a chip removes that chip.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyChooseLabelActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Every request is refused with status 0, so the page's own loads during setup add no
        // labels and only the handler calls below shape its state.
        server.answer = "{\"status\":0,\"errorcode\":100,\"msg\":\"no\"}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedLabelsAfterAPickKeepChipsAndIdsTogether() {
        KucyChooseLabelActivity activity = Robolectric.buildActivity(KucyChooseLabelActivity.class).setup().get();
        KucyAllLabelEntity type = new KucyAllLabelEntity();
        type.typeId = 1;
        type.labelList = new ArrayList<>(Arrays.asList(new KucyLabelEntity("A", 1, 1), new KucyLabelEntity("B", 2, 1)));
        activity.handleAllLabels(Collections.singletonList(type));
        activity.addLabel(type.labelList.get(0));
        KucyUserLabelEntity saved = new KucyUserLabelEntity();
        saved.labelId = 2;
        // Arrives after the pick of A. Zero chips after removing 2 holds only if this answer
        // replaced A's chip with one tied to id 2.
        activity.handleUserLabels(Collections.singletonList(saved));

        activity.removeLabel(2);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fx_kucy_choosed_label_flowlayout)).getChildCount());
    }
}
