/*
 * Loads the set of video album names through SqlLoader and fills a spinner with them, headed by
 * the localized "all" entry. Picking an entry opens MediaByCategory for that text as a sub page
 * and saves the position in preferences. After each load, initSpinner restores the saved position,
 * or uses 0 when that position no longer exists. The loader is kept on the activity's
 * LoaderManager under a fixed id and is force-loaded every time the view is created.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.adapter.SpinnerAdapter;
import com.dorvitra.hdmxplayer.loader.SqlLoader;
import com.dorvitra.hdmxplayer.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class MainCategories extends BaseFragment {

    private static final String SPINNER_POSITION_CATEGORIES = "SPINNER_POSITION_CATEGORIES";

    /**
     * A fixed id, so initLoader finds the same loader again when the view is recreated.
     */
    private static final int LOADER_INIT_ID = "MainCategories".hashCode();

    private HashSet<String> listAlbums = new HashSet<>();

    private Spinner mSpinner;

    private ArrayAdapter<String> mAdapter;

    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallback = new LoaderManager.LoaderCallbacks<HashSet<String>>() {
        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            // The loader is given the application context, which outlives the activity.
            return SqlLoader.initVideosAlbums(getActivity().getApplicationContext());
        }

        @Override
        public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> albums) {
            // A null result leaves the spinner as it was.
            if (albums != null) {
                listAlbums = albums;
                initSpinner(albums);
            }
        }

        @Override
        public void onLoaderReset(Loader<HashSet<String>> loader) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);

        mSpinner = (Spinner) rootView.findViewById(R.id.spinner);

        // initLoader reuses any loader already under this id and passes savedInstanceState as its
        // args; forceLoad then runs the query again even if a result already exists.
        getActivity().getLoaderManager().initLoader(LOADER_INIT_ID, savedInstanceState, loaderCallback).forceLoad();

        return rootView;
    }


    private void initSpinner(HashSet<String> albums) {
        ArrayList<String> data = new ArrayList<>();
        // "all" takes position 0, so the album at set-iteration index i ends up at position i+1.
        data.add(getString(R.string.all));


        for (String item : albums) {
            data.add(item);
        }

        mAdapter = new SpinnerAdapter(getActivity(), data.toArray(new String[0]), SpinnerAdapter.PageType.FOLDERS);
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // Position 0 passes the "all" label text itself to MediaByCategory.
                changeSubPage(MediaByCategory.newInstance(item));

                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // For example, a saved 5 with only 3 entries (all plus two albums) fails the check and
        // selects 0.
        int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, 0);
        if (selectionPos < mAdapter.getCount()) {
            mSpinner.setSelection(selectionPos);
        } else {
            mSpinner.setSelection(0);
        }
    }

}
