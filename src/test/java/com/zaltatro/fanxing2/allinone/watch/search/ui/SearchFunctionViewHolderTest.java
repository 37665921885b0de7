/*
 * Registers the test itself on EventBus2 before each test and unregisters it after, so the two
 * onEvent methods record every SearchExitEvent and CategorySelectEvent in heard, in arrival order.
 * The asserts run straight after handleRedirect returns, so they hold only if both events are
 * delivered before then.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Application;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing2.allinone.watch.search.entity.CategorySelectEvent;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.event.SearchExitEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A function entry of the search page that leads to a category closes the search first and then
 * asks the home page for the category named by its value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFunctionViewHolderTest {

    /**
     * Both handlers append here, so the list's order is the order of delivery.
     */
    private final List<Object> heard = new ArrayList<>();

    public void onEvent(SearchExitEvent event) {
        heard.add(event);
    }

    public void onEvent(CategorySelectEvent event) {
        heard.add(event);
    }

    @Before
    public void setUp() {
        EventBus2.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from hearing events posted by later tests.
        EventBus2.getDefault().unregister(this);
    }

    @Test
    public void aCategoryEntryClosesTheSearchThenSelectsTheCategory() {
        SearchFunctionEntity entity = new SearchFunctionEntity();
        entity.redirectType = 3;
        // The string value is expected back as the integer categoryId 17.
        entity.value = "17";
        // A bare LinearLayout built on the application serves as the holder's item view.
        new SearchFunctionViewHolder(new LinearLayout(RuntimeEnvironment.getApplication())).handleRedirect(entity);

        assertEquals(2, heard.size());
        assertTrue(heard.get(0) instanceof SearchExitEvent);
        assertEquals(17, ((CategorySelectEvent) heard.get(1)).categoryId);
    }
}
