/*
 * Writes reminder events into the device calendar through the calendar content provider, which
 * needs the calendar read and write permissions. Each add first takes the first calendar listed,
 * whatever account owns it, or creates a local one when none exist. It then inserts an event and
 * an alert reminder at its start. The morning helpers delete every event with the same title
 * before adding one event per day at a fixed hour from tomorrow on, so calling them again replaces
 * the series instead of stacking it. The public methods take their context from HostHolder.
 */
package com.tordator.duck.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;

import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    private static String calendarUri = "content://com.android.calendar/calendars";//日历账户路径
    private static String eventsUri = "content://com.android.calendar/events";//日历事件路径
    private static String remindersUri = "content://com.android.calendar/reminders";//日历提醒事件路径

    /**
     * All four identity strings share one value; insertCalendar uses them to define the local
     * account it creates.
     */
    private static String calendarName="funWhale";//日历名称
    private static String accountName="funWhale";//账户名称
    private static String accountType="funWhale";//账户类型
    private static String displayName="funWhale";//日历显示名称

    /**
     * Text for callers to use as event titles; eventDescription is the description the morning
     * helpers give every event they add.
     */
    public static String checkInMessage="【滑板鸭】快来签到~丰厚奖励等你来领";
    public static String startMessage="【滑板鸭】时时乐开始喽~";
    public static String eventDescription="打开应用领取签到奖励";

    /**
     * 添加日历账户，返回账户id，失败返回-1
     */
    private static long insertCalendar(Context context) {
        //获取时区
        TimeZone timeZone = TimeZone.getDefault();

        // Describes a visible calendar with owner access and syncing on, set to the device's
        // current time zone.
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, calendarName);
        value.put(Calendars.ACCOUNT_NAME, accountName);
        value.put(Calendars.ACCOUNT_TYPE, accountType);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, accountName);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CalendarHelper.calendarUri);
        // Inserting into the Calendars table is accepted only from a sync adapter, so the URI
        // carries CALLER_IS_SYNCADAPTER plus the matching account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null insert result maps to -1; otherwise the id is the last path segment of the
        // returned URI.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }
    /**
     * Returns an existing calendar id, or creates a calendar and queries again; -1 means the
     * create step failed. After creating on an empty list, the re-query's first row is the new
     * calendar.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            //账户已经存在，返回账户id
            return calendarId;
        } else {
            //账户不存在，创建一个账户，再返回账户id
            long id = insertCalendar(context);
            if (id < 0) {
                return -1;
            } else {
                calendarId = queryCalendarId(context);
            }
        }
        return calendarId;
    }

    /**
     * 查询日历账户，存在则返回第一个账户的id，否则返回-1
     */
    private static int queryCalendarId(Context context) {
        // No projection or selection: every column of every calendar is read, and only _ID of the
        // first row is used.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarUri), null,
                null, null, null);
        try {
            if (null == userCursor) { //查询返回空值
                return -1;
            }
            int count = userCursor.getCount();

            if (count > 0) { //存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // Closing in finally releases the cursor on each of the return paths above.
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * 删除同标题的事件后，从明天起连续days天每天8点添加日历事件
     */
    public static boolean addMorningEvents(String title, int days) {
        // Old events with this title are removed first, so repeated calls do not pile up duplicate
        // days.
        deleteEventsByTitle(title);
        Calendar calendar = Calendar.getInstance();//获取日历
        // These steps give today's date at 08:00:00.000 local time; setting DAY_OF_MONTH back to
        // the same day leaves the date unchanged.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, day);


        long startTime = calendar.getTimeInMillis();
        for (int i=1;i<=days;i++){
            // The L makes the product a long: 86,400,000 ms per day times i. So i = 1 is tomorrow
            // at 08:00, and days = 3 adds three events. days of 0 or less adds nothing and returns
            // true.
            long startTime1 = startTime+ 24 * 60 * 60 * 1000L*i;
            DebugLogger.logInfo(startTime+"---"+startTime1);

            // endTime 0 makes addEvent give each event a length of one minute.
            boolean success=addEvent(title, eventDescription, startTime1, 0);
            // Stops at the first failure; events already added stay in the calendar.
            if (!success){
                return false;
            }
        }
        return true;
    }

    /**
     * 删除同标题的事件后，从明天起连续days天每天10点添加日历事件
     */
    public static boolean addLateMorningEvents(String title, int days) {
        // Same steps as addMorningEvents, but each event starts at 10:00.
        deleteEventsByTitle(title);
        Calendar calendar = Calendar.getInstance();//获取日历
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, day);


        long startTime = calendar.getTimeInMillis();
        for (int i=1;i<=days;i++){
            long startTime1 = startTime+ 24 * 60 * 60 * 1000L*i;
            DebugLogger.logInfo(startTime+"---"+startTime1);

            boolean success=addEvent(title, eventDescription, startTime1, 0);
            if (!success){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when both the event and its reminder come back with nonzero ids. A missing
     * context, empty title or description, no usable calendar, or any exception gives false.
     */
    public static boolean addEvent(String title, String description, long startTime, long endTime) {
        Context mContext = HostHolder.getHost().getContext();
        if (mContext == null) {
            return false;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            //没有事件标题或描述，不创建日历事件
            return false;
        }
        // May create the local calendar if the provider lists none.
        int calendarID = CalendarHelper.getOrCreateCalendarId(mContext);
        if (calendarID < 0) {
            //账户不存在且添加账户失败，不创建日历事件
            return false;
        }
        // startTime 0 means the event starts now.
        if (startTime == 0) {
            Calendar calendar = Calendar.getInstance();//获取日历
            startTime=calendar.getTimeInMillis();
        }
        try {
            if (endTime == 0) {
                // 1 * 60 * 1000 = 60,000 ms, so by default the event lasts one minute.
                endTime = startTime + 1 * 60 * 1000;
            }

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.DTSTART, startTime);
            event.put(CalendarContract.Events.DTEND, endTime);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            // 查到或新建的日历账户id
            event.put(CalendarContract.Events.CALENDAR_ID, calendarID);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri newEvent = mContext.getContentResolver().insert(Uri.parse(eventsUri), event);
            long id = ContentUris.parseId(newEvent); //获取到事件的id，添加提醒时需要用到
            if (id == 0) {
                return false;
            }
            //添加事件提醒
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // 事件开始时提醒
            values.put(CalendarContract.Reminders.MINUTES, 0);
            // With MINUTES 0 and METHOD_ALERT, the device alerts exactly at DTSTART.
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = mContext.getContentResolver().insert(Uri.parse(remindersUri), values);
            if (uri == null) {
                //事件提醒插入失败
                return false;
            }
            if (ContentUris.parseId(uri) != 0) {
                //事件提醒插入成功
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached when the reminder URI parses to id 0.
        return false;
    }

    /*
     * 查询所有日历事件并删除标题相同的事件
     */
    public static void deleteEventsByTitle(String title) {
        // Scans every event across all calendars and deletes each one whose title equals the given
        // title. A null or empty title deletes nothing. Errors are printed and swallowed, so the
        // add helpers go on even if deletion failed.
        Context context = HostHolder.getHost().getContext();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                    null, null, null);
            if (null == cursor) {

                return;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventstitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // Checking title first means equals is never called on a null title.
                    if (!TextUtils.isEmpty(title) && title.equals(eventstitle)) {
                        //找到标题相同的事件后删除该事件
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));//取得id
                        Uri deleteUri = null;
                        // Builds an events/<id> URI so that a single row is deleted.
                        deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        context.getContentResolver().delete(deleteUri,null, null);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }
}
