/*
 * Tests making playlists, adding a track to one and moving a track between them, through the row
 * menu's dialogs; the toasts are read from AppDriver.screen.
 */
package com.dorvitra.hdmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorvitra.hdmxplayer.db.MySql;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start(AppDriver.TEST_VIDEOS);
    }

    @Test
    public void aNewPlaylistShowsInTheListAndItsNameCannotBeTakenTwice() {
        app.menu("Beach day");
        app.tap("Add to playlist");
        // [New playlist] is a view that AppDriver finds by its content description.
        app.tap("[New playlist]");
        app.tap("OK");
        // OK with an empty name keeps the dialog open and sets an error on the name field.
        assertNotNull(((EditText) app.current().findViewById(R.id.name)).getError());

        app.type("Holiday");
        app.tap("OK");
        // The list now holds only Holiday, which the next steps tap.
        assertEquals(Collections.singletonList("Holiday"), app.rows(R.id.title));

        app.tap("[New playlist]");
        app.type("Holiday");
        app.tap("OK");
        // A second playlist with the same name is refused with a toast, and the list is unchanged.
        assertTrue(app.screen().contains("A playlist of that name exists already"));
        assertEquals(Collections.singletonList("Holiday"), app.rows(R.id.title));
    }

    @Test
    public void anAddedTrackShowsInItsPlaylistAndCannotBeAddedAgain() {
        MySql.createPlaylist(app.current(), "Holiday");
        app.menu("Beach day");
        app.tap("Add to playlist");
        app.tap("Holiday");
        assertTrue(app.screen().contains("Beach day added to the playlist"));

        app.menu("Beach day");
        app.tap("Add to playlist");
        app.tap("Holiday");
        // Adding the same track to the same playlist again is refused with a toast.
        assertTrue(app.screen().contains("Beach day cannot be added"));

        app.tap("Favorites");
        app.tap("Holiday");
        assertEquals(Collections.singletonList("Beach day"), app.rows(R.id.title));
    }

    @Test
    public void aMovedTrackLeavesItsPlaylistUnlessItIsThereAlready() {
        MySql.createPlaylist(app.current(), "Holiday");
        MySql.createPlaylist(app.current(), "Best");
        app.menu("Beach day");
        app.tap("Add to playlist");
        app.tap("Holiday");
        app.tap("Favorites");
        app.tap("Holiday");

        app.menu("Beach day");
        app.tap("Move to other playlist");
        // Moving to the playlist the track is already in leaves it there.
        app.tap("Holiday");
        assertEquals(Collections.singletonList("Beach day"), app.rows(R.id.title));

        app.menu("Beach day");
        app.tap("Move to other playlist");
        app.tap("Best");
        // Moving to another playlist takes the track out of this one; tapping Best then shows it
        // there.
        assertEquals(Collections.emptyList(), app.rows(R.id.title));
        app.tap("Best");
        assertEquals(Arrays.asList("Beach day"), app.rows(R.id.title));
    }
}
