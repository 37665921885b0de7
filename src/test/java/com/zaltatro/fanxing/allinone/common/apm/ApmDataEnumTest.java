package com.zaltatro.fanxing.allinone.common.apm;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A metric is recorded once it ends: an error marks it failed, a tag keeps a separate record and
 * remove drops a record without a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApmDataEnumTest {

    private static ApmDataEnum.Report last() {
        List<ApmDataEnum.Report> reports = ApmDataEnum.getReports();
        return reports.get(reports.size() - 1);
    }

    @Test
    public void anErrorEndsTheRateAsFailedWithItsParams() {
        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.startRate(true);
        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para1", 3);
        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addError("E6", "01", 600001);
        assertTrue(ApmDataEnum.APM_DYNAMICS_LOAD_RATE.isRunning());
        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.end();

        ApmDataEnum.Report report = last();
        assertEquals("APM_DYNAMICS_LOAD_RATE", report.name);
        assertFalse(report.success);
        assertEquals("600001", report.errorCode);
        assertEquals("3", report.params.get("para1"));
        assertFalse(ApmDataEnum.APM_DYNAMICS_LOAD_RATE.isRunning());
    }

    @Test
    public void taggedRecordsAreSeparateAndRemoveLeavesNoReport() {
        int before = ApmDataEnum.getReports().size();
        ApmDataEnum.APM_SEARCH_TIME.tag("0").startTimeConsuming();
        ApmDataEnum.APM_SEARCH_TIME.tag("1").startTimeConsuming();
        ApmDataEnum.APM_SEARCH_TIME.tag("0").remove();
        assertEquals(before, ApmDataEnum.getReports().size());

        ApmDataEnum.APM_SEARCH_TIME.tag("1").end();
        assertEquals("1", last().tag);
        assertTrue(last().success);
    }
}
