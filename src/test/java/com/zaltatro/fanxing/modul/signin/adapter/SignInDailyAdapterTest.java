/*
 * Builds the sign-in calendar adapter from records with set months, days and signed days. It
 * checks the cell count and how cells are coloured and labelled. The cells start at day 1 with no
 * leading blanks, so position p shows day p+1. The count is rounded up to whole weeks.
 */
package com.zaltatro.fanxing.modul.signin.adapter;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.signin.entity.SignInRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The sign-in calendar shows the record's month in whole weeks, with signed past days in the
 * primary colour, missed ones in grey and today's label while today is unsigned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInDailyAdapterTest {

    /**
     * Fixes the year and takes the month, today's day and the signed days as strings and integers.
     * With no signed days, signInDay is an empty list.
     */
    private static SignInRecord record(String month, String day, Integer... signed) {
        SignInRecord record = new SignInRecord();
        record.currYear = "2023";
        record.currMonth = month;
        record.currDay = day;
        record.signInDay = Arrays.asList(signed);
        return record;
    }

    @Test
    public void calendarShowsTheMonthAndTheSignedDays() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        // Month 1 has 31 days. Rounded up to whole weeks that is 5 × 7 = 35 cells.
        assertEquals(35, new SignInDailyAdapter(app, record("1", "5")).getCount());

        SignInDailyAdapter adapter = new SignInDailyAdapter(app, record("2", "10", 3));
        // Month 2 here has 28 days, exactly 4 weeks, so no padding cells are added.
        assertEquals(28, adapter.getCount());

        // Position 2 is day 3, which is in the signed list and before today (day 10), so it uses
        // the primary colour.
        TextView signedDay = adapter.getView(2, null, parent).findViewById(R.id.txt_date);
        assertEquals("3", signedDay.getText().toString());
        assertEquals(app.getResources().getColor(R.color.fa_fx3_default_primary_color), signedDay.getCurrentTextColor());
        // Position 3 is day 4: past and not signed, so it is grey.
        TextView missedDay = adapter.getView(3, null, parent).findViewById(R.id.txt_date);
        assertEquals(Color.parseColor("#666666"), missedDay.getCurrentTextColor());
        // Position 9 is day 10, today, which is not signed, so today's label is visible.
        assertEquals(View.VISIBLE, adapter.getView(9, null, parent).findViewById(R.id.today_text).getVisibility());
    }
}
