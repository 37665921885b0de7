/*
 * Builds TopicCollectionActivity with topic id 42 in the intent and reads the TopicState held by
 * its presenter host. It then sends handleEvent(1, null) and checks that the panel goes from GONE
 * to VISIBLE. No server is started, so only state taken from the intent and the view change are
 * checked.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.content.Intent;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.shortvideo.topiccollection.state.TopicState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The topic collection page opens on the topic it is given, and the page's event 1 opens its
 * panel.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicCollectionActivityTest {

    @Test
    public void thePageKeepsItsTopicAndOpensItsPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCollectionActivity.class)
                .putExtra("key.topic.collection.id", "42");
        TopicCollectionActivity activity = Robolectric.buildActivity(TopicCollectionActivity.class, intent).setup().get();
        TopicState state = activity.getPresenterHost().getState(TopicState.class);
        assertEquals("42", state.getTopicCode());

        View panel = activity.findViewById(R.id.fx_topic_collection_panel);
        assertEquals(View.GONE, panel.getVisibility());
        // Event 1 with a null payload is sent straight to the activity, with no tap involved.
        activity.handleEvent(1, null);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
