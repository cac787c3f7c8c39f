/*
 * Checks the screen the launcher opens on with TEST_VIDEOS: a MainActivity whose album spinner has
 * "all" first, then the media store's two albums in either order, above a list of every video's
 * title.
 */
package com.dorvitra.hdmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensOnVideosWithTheMediaStoreAlbums() throws Exception {
        AppDriver app = AppDriver.start(AppDriver.TEST_VIDEOS);

        assertTrue(app.current() instanceof MainActivity);
        Spinner albums = (Spinner) app.current().findViewById(R.id.spinner);
        assertEquals(3, albums.getCount());
        assertEquals("all", albums.getItemAtPosition(0));
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Movies")),
                new HashSet<>(Arrays.asList(albums.getItemAtPosition(1), albums.getItemAtPosition(2))));
        assertEquals(Arrays.asList("Beach day", "Birthday party", "Movie trailer"), app.rows(R.id.title));
    }
}
