package com.zaltatro.fanxing.modul.history;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The watch history answer comes as days; the list keeps every record with its day, and an answer
 * that is no list gives no records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryDataSourceTest {

    @Test
    public void recordsOfEachDayKeepTheirDay() {
        List<HistoryRecordBean> records = HistoryDataSource.parse(
                "[{\"title\":\"今天\",\"content\":[{},{}]},{\"title\":\"昨天\",\"content\":[{}]},{\"title\":\"更早\"}]");

        assertEquals(3, records.size());
        assertEquals("今天", records.get(0).getEnterRoomDate());
        assertEquals("今天", records.get(1).getEnterRoomDate());
        assertEquals("昨天", records.get(2).getEnterRoomDate());
    }

    @Test
    public void anAnswerThatIsNoListGivesNoRecords() {
        assertTrue(HistoryDataSource.parse("not json").isEmpty());
        assertTrue(HistoryDataSource.parse("{\"total\":0}").isEmpty());
    }
}
