/*
 * The loader on the activity's LoaderManager reads PLAYLIST_URI and reloads on every playlist
 * change. Each load rebuilds the parallel lists mIds and mNames, with the default favorites at
 * index 0, and gives the spinner a new adapter. Selecting an entry swaps a Favorite for it into
 * the sub-page and saves the position in preferences, which the next load restores.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dorvitra.hdmxplayer.PlaylistOrderActivity;
import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.adapter.SpinnerAdapter;
import com.dorvitra.hdmxplayer.db.MyProvider;
import com.dorvitra.hdmxplayer.utils.MyUtils;

import java.util.ArrayList;

/**
 * Spinner of the default favorites (playlist name "") and every playlist. Choosing one shows
 * Favorite for it; the sort button opens it for reordering.
 */
public class FavoriteCategories extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Preference key for the last chosen entry, kept across visits to this page.
     */
    private static final String SPINNER_POSITION_FAVORITES = "SPINNER_POSITION_FAVORITES";

    /**
     * A fixed id from the string's hash, so every instance uses the same loader on the activity's
     * manager.
     */
    private static final int LOADER_INIT_ID = "FavoriteCategories".hashCode();

    /**
     * Same order as mNames; null at index 0 stands for the default favorites, which have no
     * playlist row.
     */
    private ArrayList<String> mIds = new ArrayList<>();

    private ArrayList<String> mNames = new ArrayList<>();

    private Spinner mSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

        mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        rootView.findViewById(R.id.sortButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PlaylistOrderActivity.class)
                        .putExtra("EXTRA_PLAYLIST_NAME", mNames.get(mSpinner.getSelectedItemPosition())));
            }
        });

        getActivity().getLoaderManager().initLoader(LOADER_INIT_ID, null, this);

        return rootView;
    }

    /**
     * The loader reports playlist changes; a page that is gone no longer takes them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getLoaderManager().destroyLoader(LOADER_INIT_ID);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), MyProvider.PLAYLIST_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mIds.clear();
        mNames.clear();
        // Index 0 is always the default favorites, so a playlist's spinner position is its cursor
        // row plus one.
        mIds.add(null);
        mNames.add("");
        if (cursor.moveToFirst()) {
            do {
                mIds.add(cursor.getString(cursor.getColumnIndex("_id")));
                mNames.add(cursor.getString(cursor.getColumnIndex("playlist_name")));
            } while (cursor.moveToNext());
        }
        String[] labels = mNames.toArray(new String[0]);
        // Only the shown label changes; mNames keeps "" at index 0 for lookups.
        labels[0] = getString(R.string.favorites);

        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), labels, SpinnerAdapter.PageType.FAVORITE);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the id and name at the chosen index, which are null and "" for the
                // defaults.
                changeSubPage(Favorite.createInstance(mIds.get(position), mNames.get(position)));

                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_FAVORITES, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_FAVORITES, 0);
        // A saved position past the end falls back to 0: with one playlist the count is 2, so a
        // saved 3 shows the defaults.
        mSpinner.setSelection(selectionPos < adapter.getCount() ? selectionPos : 0);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
