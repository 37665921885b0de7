/*
 * Feeds answer strings straight into onResult of two callback subclasses, one expecting a single
 * LittleGuardCountEntity and one a list of them, and records what reaches onObjectResult,
 * onListResult or onError. No network or bus is involved: onResult both parses the answer and
 * picks which of the three to call.
 */
package com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback;

import android.app.Application;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bean-fan answer reaches the callback parsed into the entity type that the callback names,
 * and an empty or unreadable answer becomes error 200001 instead of a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanFanCallbackTest {

    /**
     * The generic argument names the entity the answer is parsed into; results and errors are
     * lists, so a duplicate call would show up as size 2.
     */
    private static class CountCallback extends BeanFanCallback.ObjectCallback<LittleGuardCountEntity> {
        final List<LittleGuardCountEntity> results = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onObjectResult(LittleGuardCountEntity entity, long hashFoot) {
            results.add(entity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            errors.add(errorCode);
        }
    }

    private static class CountListCallback extends BeanFanCallback.ListCallback<LittleGuardCountEntity> {
        List<LittleGuardCountEntity> result;
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onListResult(List<LittleGuardCountEntity> result, long hashFoot) {
            this.result = result;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            errors.add(errorCode);
        }
    }

    @Test
    public void objectAnswerIsParsedIntoTheNamedEntity() {
        CountCallback callback = new CountCallback();
        // The JSON names kugouId, plateName and count match the entity's fields, and the number 42
        // is read into the long kugouId.
        callback.onResult("{\"kugouId\":42,\"plateName\":\"guard\",\"count\":3}", 7L);
        assertEquals(1, callback.results.size());
        LittleGuardCountEntity entity = callback.results.get(0);
        assertEquals(42L, entity.kugouId);
        assertEquals("guard", entity.plateName);
        assertEquals(3, entity.count);
        assertTrue(callback.errors.isEmpty());
    }

    @Test
    public void emptyOrBrokenAnswerIsAnError() {
        CountCallback empty = new CountCallback();
        // An empty answer calls onError once with 200001 and never onObjectResult.
        empty.onResult("", 0L);
        assertEquals(1, empty.errors.size());
        assertEquals(200001, (int) empty.errors.get(0));
        assertTrue(empty.results.isEmpty());

        CountCallback broken = new CountCallback();
        // Unreadable JSON takes the same error path as the empty answer, with the same code.
        broken.onResult("{not json", 0L);
        assertEquals(200001, (int) broken.errors.get(0));
        assertTrue(broken.results.isEmpty());
    }

    @Test
    public void listAnswerIsParsedItemByItem() {
        CountListCallback callback = new CountListCallback();
        // Each array element is parsed into its own entity, in array order, so index 1 holds count
        // 2.
        callback.onResult("[{\"count\":1},{\"count\":2}]", 0L);
        assertEquals(2, callback.result.size());
        assertEquals(2, callback.result.get(1).count);

        CountListCallback broken = new CountListCallback();
        // A JSON object where the list callback expects an array is error 200001, not a one-item
        // list.
        broken.onResult("{\"count\":1}", 0L);
        assertEquals(200001, (int) broken.errors.get(0));
    }
}
