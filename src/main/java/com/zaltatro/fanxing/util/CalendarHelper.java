/*
 * Writes a calendar event with one alert reminder into the first calendar that the device's
 * calendar provider lists, and reports whether that is possible. The status check and addEvent
 * both need the read and write calendar permissions and a calendar id from findCalendarId, where
 * -1 means there is no calendar or the query failed. addEvent answers through its Callback: onFail
 * with code 3, 4 or 5 at the first step that fails, otherwise onSuccess once the event is stored.
 */
package com.zaltatro.fanxing.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Adds a page's reminders to the phone's calendar (the first calendar that the user has), with
 * an alarm preNotifyTime minutes before the start.
 */
public class CalendarHelper {

    /**
     * Codes passed to Callback.onFail, one for each failing step of addEvent, in the order the
     * steps are checked.
     */
    private static final int ERROR_NO_PERMISSION = 3;
    private static final int ERROR_NO_CALENDAR = 4;
    private static final int ERROR_INSERT = 5;

    /** How adding an event ended. */
    public interface Callback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }

    private CalendarHelper() {
    }

    private static boolean hasPermission(Context context) {
        // Both permissions are needed because the id lookup reads the provider and addEvent writes
        // to it.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** {"status":1} when the app may write the calendar and the phone has one, else {"status":0}. */
    public static String getCalendarStatus(Activity activity) {
        JSONObject object = new JSONObject();
        try {
            // A null activity, a missing permission or no calendar all give status 0.
            object.put("status", activity != null && hasPermission(activity) && findCalendarId(activity) >= 0 ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private static long findCalendarId(Context context) {
        Cursor cursor = null;
        try {
            // Asks only for the _ID column and uses the first row's id, whatever calendar that row
            // is.
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Adds the event from startMillis to endMillis, with the page's url in its description and the
     * recurrence rule and dates when they are given.
     */
    public static void addEvent(Activity activity, String title, String url, long startMillis, long endMillis,
                                long preNotifyTime, String rrule, String rdate, Callback callback) {
        // The checks run in the order permission, calendar, insert; each failure reports once and
        // stops, and a null callback just skips the report.
        if (activity == null || !hasPermission(activity)) {
            if (callback != null) {
                callback.onFail(ERROR_NO_PERMISSION, "APP_NoPermission");
            }
            return;
        }
        long calendarId = findCalendarId(activity);
        if (calendarId < 0) {
            if (callback != null) {
                callback.onFail(ERROR_NO_CALENDAR, "APP_NoCalendar");
            }
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, url);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // The device's current time zone is stored with the event, while startMillis is an
        // absolute time.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // A recurring event is stored with DURATION instead of DTEND, as the calendar provider
        // requires: a start of 0 and an end of 5,400,000 ms give PT5400S, and an end before the
        // start is clamped to PT0S.
        if (!TextUtils.isEmpty(rrule)) {
            event.put(CalendarContract.Events.RRULE, rrule);
            event.put(CalendarContract.Events.DURATION, "PT" + Math.max(0L, (endMillis - startMillis) / 1000L) + "S");
        } else {
            event.put(CalendarContract.Events.DTEND, endMillis);
        }
        if (!TextUtils.isEmpty(rdate)) {
            event.put(CalendarContract.Events.RDATE, rdate);
        }
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri eventUri;
        try {
            eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        } catch (RuntimeException e) {
            eventUri = null;
        }
        if (eventUri == null) {
            if (callback != null) {
                callback.onFail(ERROR_INSERT, "APP_InsertFail");
            }
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned uri, and the reminder row is
        // linked to it.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // The alert fires this many minutes before each start.
        reminder.put(CalendarContract.Reminders.MINUTES, preNotifyTime);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        try {
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (RuntimeException e) {
            // The event stands without its alarm.
        }
        // Reached after a successful event insert, whether or not the reminder was stored.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void showAddedTip(Activity activity) {
        // A short toast about the added event; it does not check that an event was added.
        Toast.makeText(activity, "已添加到日历", Toast.LENGTH_SHORT).show();
    }
}
