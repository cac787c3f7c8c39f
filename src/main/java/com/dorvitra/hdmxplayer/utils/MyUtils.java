/*
 * Static helpers for the screens: formatting durations and MediaStore dates, reading and writing
 * ints in the default shared preferences, and handing a track to an outside video player, which
 * also stores it through MySql when asked.
 */
package com.dorvitra.hdmxplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dorvitra.hdmxplayer.db.MySql;
import com.dorvitra.hdmxplayer.model.Track;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {

    /**
     * 125 gives "2:05"; past an hour the hours come first, as in "1:02:05".
     */
    public static String secondsToString(long seconds) {
        if (seconds >= 3600) {
            // seconds / 60 % 60 keeps the minutes below an hour: 3725 gives 1, 2 and 5, so
            // "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour the minutes aren't padded: 3599 gives "59:59" and 5 gives "0:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Takes seconds since the epoch, as MediaStore's DATE_ADDED gives them.
     */
    public static String convertDateToString(long seconds) {
        // A new SimpleDateFormat each call, so no instance of that non-thread-safe class is
        // shared; * 1000 turns seconds into the milliseconds Date takes, and the device's default
        // time zone picks the day.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(seconds * 1000));
    }

    public static void putPrefInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a getPrefInt right after already sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Hands the track's file to the device's video player, and records it among the last viewed
     * when addToLastView is true.
     */
    public static void playVideo(Activity activity, Track track, boolean addToLastView) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(track.getPath())), "video/*");
        activity.startActivity(intent);
        if (addToLastView) {
            MySql.addToLastView(activity, track);
        }
    }
}
