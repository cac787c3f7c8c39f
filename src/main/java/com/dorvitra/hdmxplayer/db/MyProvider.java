/*
 * Every operation takes the table name from the URI's last path segment, so one provider serves
 * playlist, favorite and last_view alike. The helper creates the tables once. Playlist names are
 * unique, and favorite keeps a track at most once per playlist name. Reads set the URI as the
 * cursor's notification URI and writes notify it, which is how CursorLoaders on these URIs reload.
 */
package com.dorvitra.hdmxplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own data in SQLite: playlists, their entries and the last-viewed tracks. Each URI's
 * path names its table; rows come in the order they were added unless a sort order is given, and
 * every change is notified so loaders refresh.
 */
public class MyProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dorvitra.hdmxplayer.provider";

    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlist");

    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/favorite");

    public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/last_view");

    /**
     * Shared by favorite and last_view. The parenthesis is left open so each CREATE statement can
     * add its own tail, such as favorite's UNIQUE clause.
     */
    private static final String TRACK_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, track_name TEXT, "
            + "stream TEXT, artwork TEXT, track_duration TEXT, publishedAt TEXT, type TEXT, playlist_name TEXT";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // Version 1; the database file is only opened on the first getReadableDatabase or
        // getWritableDatabase call.
        mHelper = new SQLiteOpenHelper(getContext(), "hdmxplayer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE favorite " + TRACK_COLUMNS + ", UNIQUE (track_id, playlist_name))");
                db.execSQL("CREATE TABLE last_view " + TRACK_COLUMNS + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection,
                selectionArgs, null, null, sortOrder == null ? "_id" : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Gives null where a constraint refuses the row: a playlist name or a track in a playlist that
     * is already there.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 instead of throwing when a UNIQUE constraint refuses
        // the row.
        long id = mHelper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        if (id == -1) {
            return null;
        }
        // Only successful inserts notify; a refused one leaves observers undisturbed.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
        // Notifies even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
