/*
 * Builds a background loader that reads only the bucket name column of every external video and
 * collects the names into a set.
 */
package com.dorvitra.hdmxplayer.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public class SqlLoader {

    /**
     * Loads the names of the albums (buckets) that hold videos in the media store.
     */
    public static Loader<HashSet<String>> initVideosAlbums(final Context context) {
        return new AsyncTaskLoader<HashSet<String>>(context) {
            @Override
            public HashSet<String> loadInBackground() {
                // A set keeps each album once, however many videos it has, and gives no order.
                HashSet<String> albums = new HashSet<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME}, null, null, null);
                // A null cursor yields an empty set.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column 0 is the single projected column.
                        albums.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                return albums;
            }
        };
    }
}
