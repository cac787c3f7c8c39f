/*
 * newInstance stores the album label in the arguments, onCreate reads it back, and getCursorLoader
 * turns it into a media store query. The view holds a VideoAdapter that starts without a cursor,
 * and a click plays the clicked row as a Track.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.adapter.VideoAdapter;
import com.dorvitra.hdmxplayer.utils.MyUtils;

/**
 * The videos of one album of the media store, or all of them for the "all" label.
 */
public class MediaByCategory extends DBFragment {

    /**
     * The album label as given; the localized "all" label selects every video.
     */
    private String mAlbum;

    public static MediaByCategory newInstance(String album) {
        MediaByCategory frag = new MediaByCategory();

        // Kept in the arguments rather than only a field, so the label survives the fragment being
        // recreated.
        Bundle b = new Bundle();
        b.putString("EXTRA_ALBUM", album);
        frag.setArguments(b);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlbum = getArguments().getString("EXTRA_ALBUM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);

        grid = (AbsListView) rootView.findViewById(R.id.grid);

        String[] uiBindFrom = {MediaStore.Video.VideoColumns.TITLE};
        int[] uiBindTo = {R.id.title};
        // No cursor is passed here, so the list starts empty.
        adapter = new VideoAdapter(getActivity(), R.layout.row_video, null, uiBindFrom, uiBindTo);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's cursor moved to the clicked row.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                MyUtils.playVideo(getActivity(), VideoAdapter.initTrack(c), true);
            }
        });

        // Restarted, not reused: the loader under this id may still query another album.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

        return rootView;
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
        String selection = null;
        String[] selectionArgs = null;
        // No selection for the "all" label, so the query returns every external video.
        if (!getString(R.string.all).equals(mAlbum)) {
            // The name is bound as an argument, so album names with quotes need no escaping.
            selection = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{mAlbum};
        }
        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                MediaStore.Video.VideoColumns.TITLE);
    }
}
