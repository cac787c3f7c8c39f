/*
 * Lists the favorite entries of one playlist from the content provider. createInstance stores the
 * playlist id and name in the fragment arguments, and onCreate reads them back. The name then
 * becomes the selection argument of the CursorLoader built in getCursorLoader. onCreateView binds
 * a FavoriteAdapter that maps track_name to the title view, and it starts a loader whose cursor
 * reaches the adapter through DBFragment.onLoadFinished. Tapping a row builds a Track from that
 * row and plays it only when it is a video.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.adapter.FavoriteAdapter;
import com.dorvitra.hdmxplayer.db.MyProvider;
import com.dorvitra.hdmxplayer.db.MySql;
import com.dorvitra.hdmxplayer.model.Track;
import com.dorvitra.hdmxplayer.utils.MyUtils;

import java.util.ArrayList;

public class Favorite extends DBFragment {

    /**
     * Static, so every Favorite instance shares this counter, which getLoaderId advances; it hides
     * the per-instance LOADER_ID of DBFragment.
     */
    protected static int LOADER_ID = "Favorite".hashCode();

    /**
     * Hides DBFragment.grid; only this field is assigned here.
     */
    protected AbsListView grid;

    private String mPlaylistId;

    private String mPlaylistName;

    /**
     * Kept so that onDestroyView destroys the same loader id that initList started.
     */
    private int mLoaderId;

    public static Favorite createInstance(String playlistId, String playlistName) {
        Favorite frag = new Favorite();

        Bundle b = new Bundle();
        // These keys must match the ones read in onCreate.
        b.putString("EXTRA_PLAYLIST_ID", playlistId);
        b.putString("EXTRA_PLAYLIST_NAME", playlistName);
        frag.setArguments(b);

        return frag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // With no arguments, both fields stay null.
        if (arg != null) {
            mPlaylistId = arg.getString("EXTRA_PLAYLIST_ID");
            mPlaylistName = arg.getString("EXTRA_PLAYLIST_NAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);

        grid = (AbsListView) rootView.findViewById(R.id.grid);

        // initList uses grid, so grid must be found first.
        initList();

        return rootView;
    }

    /**
     * Turns every row into a Track and then closes the cursor, so the caller must not use it
     * again; a null or empty cursor gives an empty list.
     */
    protected ArrayList<Track> initTracks(Cursor cursor) {

        ArrayList<Track> list = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {

            do {

                list.add(MySql.initTrack(cursor));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    protected void initList() {

        String[] uiBindFrom = {"track_name"};
        int[] uiBindTo = {R.id.title};
        // The inherited adapter field must be set before the loader starts, or onLoadFinished
        // drops the cursor.
        adapter = createAdapter(uiBindFrom, uiBindTo);

        grid.setAdapter(adapter);

        // restartLoader on the activity's LoaderManager replaces any loader under that id. Because
        // getLoaderId advances on each call, every view creation uses a fresh id, which
        // onDestroyView destroys again.
        mLoaderId = getLoaderId();
        getActivity().getLoaderManager().restartLoader(mLoaderId, null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor adapter returns its cursor moved to this position, so initTrack reads
                // the tapped row.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Track track = MySql.initTrack(c);

                // Rows that are not videos do nothing when tapped.
                if(track.isVideo()) {
                    MyUtils.playVideo(getActivity(), track, true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader was registered on the activity's LoaderManager, so it is destroyed there too.
        getActivity().getLoaderManager().destroyLoader(mLoaderId);
    }

    protected SimpleCursorAdapter createAdapter(String[] uiBindFrom, int[] uiBindTo) {
        return new FavoriteAdapter(getActivity(),
                R.layout.row_video,
                null,
                uiBindFrom,
                uiBindTo,
                mPlaylistName);
    }

    protected int getLoaderId() {
        // Post-increment returns the current value and then adds one: if the hash is h, the first
        // call gives h and the next gives h+1.
        return LOADER_ID++;
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {

        // Matches only rows whose playlist_name equals mPlaylistName; the null projection and sort
        // order leave the columns and ordering to the provider.
        String selection = "playlist_name = ?";

        String[] selectionArgs = {mPlaylistName};

        CursorLoader loader = new CursorLoader(getActivity(),
                MyProvider.FAVORITE_URI,
                null,
                selection,
                selectionArgs,
                null);
        return loader;
    }

}
