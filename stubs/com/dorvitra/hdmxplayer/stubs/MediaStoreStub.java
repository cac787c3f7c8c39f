package com.dorvitra.hdmxplayer.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks: it keeps the
 * video rows it is given in an SQLite table and answers queries on any of its URIs with their
 * projection, selection, arguments and order. It is not in the app's manifest; the start command
 * and the tests register it with Robolectric.
 */
public class MediaStoreStub extends ContentProvider {

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, "
                + "bucket_id TEXT, bucket_display_name TEXT, duration INTEGER, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every URI reads the one video table here, whatever kind of media it names, unlike the
        // device's media store, which keeps its media kinds apart.
        Cursor cursor = mDb.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert("video", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * The app never changes the media store.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always throws here, where the device's media store deletes rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
