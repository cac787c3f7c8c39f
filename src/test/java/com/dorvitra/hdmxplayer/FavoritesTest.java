/*
 * Tests the Favorites and Last viewed pages, each on a fresh app holding the three TEST_VIDEOS and
 * driven through AppDriver.
 */
package com.dorvitra.hdmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Spinner;

import com.dorvitra.hdmxplayer.db.MyProvider;
import com.dorvitra.hdmxplayer.db.MySql;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start(AppDriver.TEST_VIDEOS);
    }

    /**
     * Confirms the add dialog's preselected choice with OK; the first test shows that this puts
     * the track into Favorites.
     */
    private void addToFavorites(String title) {
        app.menu(title);
        app.tap("Add to playlist");
        app.tap("OK");
    }

    @Test
    public void theFavoritesPageListsThePlaylistsAndShowsTheChosenOnesTracks() {
        // Made straight in the database, with no screen, so the spinner's second entry comes from
        // here alone.
        MySql.createPlaylist(app.current(), "Holiday");
        addToFavorites("Movie trailer");
        app.tap("Favorites");

        Spinner playlists = (Spinner) app.current().findViewById(R.id.spinner);
        assertEquals(2, playlists.getCount());
        assertEquals("Favorites", playlists.getItemAtPosition(0));
        assertEquals("Holiday", playlists.getItemAtPosition(1));
        assertEquals(Collections.singletonList("Movie trailer"), app.rows(R.id.title));
        // Tapping a spinner entry goes through AppDriver.pickEntry, which selects it.
        app.tap("Holiday");
        assertEquals(Collections.emptyList(), app.rows(R.id.title));
    }

    @Test
    public void playedVideosShowInLastViewedLatestFirst() {
        app.tap("Movie trailer");
        app.tap("Beach day");
        app.tap("Movie trailer");
        app.tap("Last viewed");

        // Movie trailer was played twice but shows once, at the top, because it was played last;
        // Birthday party was never played and doesn't show.
        assertEquals(Arrays.asList("Movie trailer", "Beach day"), app.rows(R.id.title));
    }

    @Test
    public void pagesThatAreGoneLeaveNoLoaderOfTheirListBehind() {
        app.tap("Favorites");
        app.tap("Last viewed");
        app.tap("Videos");

        StringWriter loaders = new StringWriter();
        app.current().getLoaderManager().dump("", null, new PrintWriter(loaders), null);
        // After both pages were visited and left, the loader manager's dump names neither page's
        // content URI, so their loaders were destroyed; the dump is the failure message.
        assertFalse(loaders.toString(), loaders.toString().contains(MyProvider.FAVORITE_URI.toString()));
        assertFalse(loaders.toString(), loaders.toString().contains(MyProvider.LAST_VIEW_URI.toString()));
    }

    @Test
    public void aDraggedRowKeepsItsNewPlaceInThePlaylist() {
        addToFavorites("Beach day");
        addToFavorites("Birthday party");
        addToFavorites("Movie trailer");
        app.tap("Favorites");
        app.tap("Sort");

        // Dragging the first row onto the last moves it to the end and shifts the others up.
        app.drag("Beach day", "Movie trailer");
        assertEquals(Arrays.asList("Birthday party", "Movie trailer", "Beach day"), app.rows(R.id.title));
        app.tap("OK");
        // The same order after OK shows it was stored, not only shown.
        assertEquals(Arrays.asList("Birthday party", "Movie trailer", "Beach day"), app.rows(R.id.title));
    }
}
