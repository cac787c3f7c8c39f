/*
 * Static helpers that turn Track objects into rows of MyProvider's favorite and last_view tables
 * and back. They compose single provider calls into moves, last-viewed updates and reordering.
 * Each write goes through the ContentResolver, so every step notifies loaders on the URI it
 * touches.
 */
package com.dorvitra.hdmxplayer.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dorvitra.hdmxplayer.model.Track;

import java.util.List;

/**
 * Playlist work through MyProvider. The boolean methods give false where the provider refuses the
 * row.
 */
public class MySql {

    public static boolean createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", name);
        // A null URI means the UNIQUE name constraint refused the row, for example a second
        // playlist called "Trip".
        return context.getContentResolver().insert(MyProvider.PLAYLIST_URI, values) != null;
    }

    /**
     * False when the track is already in that playlist. The default favorites have the name "".
     */
    public static boolean addToPlaylist(Context context, Track track, String playlistName) {
        ContentValues values = toValues(track);
        values.put("playlist_name", playlistName);
        return context.getContentResolver().insert(MyProvider.FAVORITE_URI, values) != null;
    }

    /**
     * Adds the track to playlistName and takes it out of the playlist it was opened from; false,
     * with nothing changed, when it is already in playlistName.
     */
    public static boolean moveToPlaylist(Context context, Track track, String playlistName) {
        // The add comes first, so a refused add leaves the track in its old playlist rather than
        // in none.
        if (!addToPlaylist(context, track, playlistName)) {
            return false;
        }
        // Removes the source entry by the playlist name the track carries; if that equals
        // playlistName, the add above was already refused and this is never reached.
        context.getContentResolver().delete(MyProvider.FAVORITE_URI, "track_id = ? AND playlist_name = ?",
                new String[]{track.getId(), track.getPlaylistName()});
        return true;
    }

    /**
     * Records the track as the latest one viewed; a track viewed before moves to the front.
     */
    public static void addToLastView(Context context, Track track) {
        ContentResolver resolver = context.getContentResolver();
        // last_view has no UNIQUE constraint, so the old row is deleted by hand; the new insert
        // gets the largest _id and sorts first under "_id DESC".
        resolver.delete(MyProvider.LAST_VIEW_URI, "track_id = ?", new String[]{track.getId()});
        resolver.insert(MyProvider.LAST_VIEW_URI, toValues(track));
    }

    /**
     * Playlist entries are listed in the order they were added, so the entries with these ids are
     * added again in the given order.
     */
    public static void saveOrder(Context context, List<String> ids) {
        ContentResolver resolver = context.getContentResolver();
        for (String id : ids) {
            // Example: rows with _id 1, 2, 3 and ids "3", "1", "2" are reinserted as 4, 5 and 6,
            // so sorting by _id reads old 3, 1, 2. Rows whose id is not listed keep their smaller
            // ids and come first.
            String[] args = {id};
            Cursor cursor = resolver.query(MyProvider.FAVORITE_URI, null, "_id = ?", args, null);
            // An id no longer in the table is skipped.
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Dropping _id lets AUTOINCREMENT assign a new, larger id, so every reordered row
                // ends with a new _id.
                values.remove("_id");
                resolver.delete(MyProvider.FAVORITE_URI, "_id = ?", args);
                resolver.insert(MyProvider.FAVORITE_URI, values);
            }
            cursor.close();
        }
    }

    /**
     * A Track from the row the cursor is on, in the columns of FAVORITE_URI.
     */
    public static Track initTrack(Cursor cursor) {
        Track track = new Track();

        // Reads the columns toValues writes, so a row comes back as the same Track apart from
        // playlistName, channelId and channelTitle.
        String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
        String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
        String stream = cursor.getString(cursor.getColumnIndex("stream"));
        String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String type = cursor.getString(cursor.getColumnIndex("type"));

        track.setId(trackId);
        track.setTitle(trackName);
        track.setPath(stream);
        track.setType(type);
        track.setThumbnailURL(artwork);
        track.setDuration(duration);
        track.setPublishedAt(publishedAt);

        return track;
    }

    /**
     * playlist_name is left out; callers add it where needed, and last_view rows keep it null.
     */
    private static ContentValues toValues(Track track) {
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());
        values.put("track_name", track.getName());
        values.put("stream", track.getPath());
        values.put("artwork", track.getThumbnailURL());
        values.put("track_duration", track.getDuration());
        values.put("publishedAt", track.getPublishedAt());
        values.put("type", track.getType());
        return values;
    }
}
