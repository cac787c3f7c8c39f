/*
 * Reuses Favorite's page but swaps in a LastViewAdapter and a loader over LAST_VIEW_URI.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.adapter.LastViewAdapter;
import com.dorvitra.hdmxplayer.db.MyProvider;

/**
 * The tracks that were played, the latest first; a Favorite over LAST_VIEW_URI.
 */
public class LastView extends Favorite {

    @Override
    protected SimpleCursorAdapter createAdapter(String[] uiBindFrom, int[] uiBindTo) {
        return new LastViewAdapter(getActivity(), R.layout.row_video, null, uiBindFrom, uiBindTo);
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
        // "_id DESC" puts the newest row first, since addToLastView reinserts a replayed track
        // with a new, larger id.
        return new CursorLoader(getActivity(), MyProvider.LAST_VIEW_URI, null, null, null, "_id DESC");
    }
}
