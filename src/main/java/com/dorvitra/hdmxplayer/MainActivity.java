/*
 * Picking a drawer row, or starting fresh, calls onNavigationDrawerItemSelected. That method
 * remembers the section and swaps a new page fragment into the container. The options menu flips
 * BaseActivity.sLayout and reruns that method for the remembered section, so the rebuilt page
 * inflates the other layout. Search suggestions come from cursors that the adapter's filter
 * queries from the media store, and a chosen suggestion is turned into a Track and played.
 */
package com.dorvitra.hdmxplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.dorvitra.hdmxplayer.adapter.SearchCursorAdapter;
import com.dorvitra.hdmxplayer.adapter.VideoAdapter;
import com.dorvitra.hdmxplayer.fragment.FavoriteCategories;
import com.dorvitra.hdmxplayer.fragment.LastView;
import com.dorvitra.hdmxplayer.fragment.MainCategories;
import com.dorvitra.hdmxplayer.utils.MyUtils;

/**
 * The start: a drawer of sections (Videos, Favorites, Last viewed) beside the page of the one
 * chosen, and a search field over the device's videos.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks {

    /**
     * Drawer position last shown; the layout switch reopens it.
     */
    private int mSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView drawer = (ListView) findViewById(R.id.drawer);
        drawer.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.sections)));
        drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNavigationDrawerItemSelected(position);
            }
        });

        initSearch();

        // On recreation the fragment manager restores the page it held, so the first section is
        // only added on a fresh start.
        if (savedInstanceState == null) {
            onNavigationDrawerItemSelected(0);
        }
    }

    /**
     * Suggests the videos whose title holds the text typed; picking one plays it.
     */
    private void initSearch() {
        AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.search);
        // Starts without a cursor; each typed text gets one from the filter provider below.
        final SearchCursorAdapter adapter = new SearchCursorAdapter(this, null,
                new String[]{MediaStore.MediaColumns.TITLE}, new int[]{R.id.title});
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // Matches the text anywhere in the title through a bound argument, so quotes in it
                // are not read as SQL; results are sorted by title. Typing "cat" becomes the
                // argument "%cat%".
                return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.MediaColumns.TITLE + " LIKE ?", new String[]{"%" + constraint + "%"},
                        MediaStore.MediaColumns.TITLE);
            }
        });
        // Puts the chosen row's title into the field instead of the cursor's own string form.
        adapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
            }
        });
        search.setAdapter(adapter);
        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's cursor on the picked row becomes the Track handed to the player.
                MyUtils.playVideo(MainActivity.this, VideoAdapter.initTrack((Cursor) adapter.getItem(position)), true);
            }
        });
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        mSection = position;
        // Position 0 opens MainCategories, 1 FavoriteCategories and any other position LastView; a
        // new fragment is made each time, so it reads sLayout afresh.
        Fragment page = position == 0 ? new MainCategories() : position == 1 ? new FavoriteCategories() : new LastView();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The sub-page lives in the page's view and goes with it.
        Fragment subPage = manager.findFragmentById(R.id.subPage);
        if (subPage != null) {
            transaction.remove(subPage);
        }
        transaction.replace(R.id.container, page).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Switches the rows between list and grid and shows the page again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_layout) {
            // Only two values are ever written here: 0 becomes 1 and anything else becomes 0.
            sLayout = sLayout == 0 ? 1 : 0;
            // Rebuilding the same section makes its fragments inflate the layout that now matches
            // sLayout.
            onNavigationDrawerItemSelected(mSection);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
