/*
 * Tests the Videos page through AppDriver: the album filter and its restoring, playing a tapped
 * video, search suggestions and the list/grid switch, plus MyUtils.secondsToString.
 */
package com.dorvitra.hdmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorvitra.hdmxplayer.utils.MyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start(AppDriver.TEST_VIDEOS);
    }

    @After
    public void tearDown() {
        // sLayout is a static field that outlives the activity, so it is reset after every test;
        // otherwise the layout chosen in one test would carry into the next.
        BaseActivity.sLayout = 0;
    }

    @Test
    public void anAlbumShowsOnlyItsVideosAndAllShowsEvery() {
        app.tap("Camera");
        assertEquals(Arrays.asList("Beach day", "Birthday party"), app.rows(R.id.title));

        app.tap("all");
        assertEquals(Arrays.asList("Beach day", "Birthday party", "Movie trailer"), app.rows(R.id.title));
    }

    @Test
    public void theChosenAlbumIsRestored() {
        app.tap("Movies");
        app.tap("Favorites");
        app.tap("Videos");

        // The spinner still shows Movies after the page was left and opened again.
        assertTrue(app.screen().contains("Movies"));
        assertEquals(Collections.singletonList("Movie trailer"), app.rows(R.id.title));
    }

    @Test
    public void tappingAVideoViewsItsFile() {
        app.tap("Movie trailer");

        Intent intent = app.played.get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The tapped row's path becomes a file: URI on the intent handed to the player.
        assertEquals("file:///sdcard/Movies/trailer.mp4", intent.getDataString());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void searchSuggestsMatchingTitlesAndPlaysThePickedOne() {
        app.tap("Movies");
        app.type("PART");

        ListAdapter suggestions = ((AutoCompleteTextView) app.current().findViewById(R.id.search)).getAdapter();
        // Matching ignores case and the chosen album: PART finds Birthday party, a Camera video,
        // while Movies is selected.
        assertEquals(1, suggestions.getCount());
        // The tap goes to the suggestion, which plays the video at once.
        app.tap("Birthday party");
        assertEquals("file:///sdcard/DCIM/Camera/birthday.mp4", app.played.get(0).getDataString());
    }

    @Test
    public void theLayoutSwitchGivesGridRows() {
        app.option("List / grid");

        assertTrue(app.current().findViewById(R.id.grid) instanceof GridView);
        // No view with id titlePublishedAt is on screen in the grid.
        assertNull(app.current().findViewById(R.id.titlePublishedAt));
        assertEquals(Arrays.asList("Beach day", "Birthday party", "Movie trailer"), app.rows(R.id.title));
    }

    @Test
    public void secondsToStringShowsHoursOnlyPastAnHour() {
        assertEquals("2:05", MyUtils.secondsToString(125));
        // 3599 s stays below an hour, so the minutes run to 59 with no hours part.
        assertEquals("59:59", MyUtils.secondsToString(3599));
        assertEquals("1:02:05", MyUtils.secondsToString(3725));
    }
}
