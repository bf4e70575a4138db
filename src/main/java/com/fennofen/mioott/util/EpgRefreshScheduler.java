/*
 * Registers a repeating hourly alarm that broadcasts to RefreshEPGList, starting at two minutes
 * past the current hour.
 */
package com.fennofen.mioott.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennofen.mioott.presenter.service.LocalService.RefreshEPGList;

import java.util.Calendar;

/**
 * Class created to schedule {@link RefreshEPGList} to run after every 1 hour to refresh the EPG data.
 */

public class EpgRefreshScheduler {

    public static void scheduleEpgRefresh(Context context, int hours) {

        AlarmManager alarmManager;
        PendingIntent alarmIntent;

        Intent intentToFire = new Intent(context, RefreshEPGList.class);

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so
        // calling again replaces the existing alarm rather than adding another.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);

        // The start is two minutes past the current hour; at 10:40 that is 10:02, already past, so
        // the alarm fires at once and then about hourly.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.MINUTE, 2);
        calendar.set(Calendar.SECOND, 0);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, alarmIntent);
    }


}
