/*
 * Abstract base for fragments that show database rows in a list from a Cursor loader. Subclasses
 * build the loader in getCursorLoader, and each finished cursor is swapped into the shared adapter
 * field, which the subclass must assign before the load completes. onLoaderReset takes the cursor
 * out of the adapter again. CustomCursorAdapter extends SimpleCursorAdapter so that each row's
 * menu button, if the row has one, gets a click listener and carries its row position as a tag.
 */
package com.dorvitra.hdmxplayer.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import com.dorvitra.hdmxplayer.R;

public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * getClass() gives the runtime subclass, so the tag names the concrete fragment, not
     * DBFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Class<?> clz = getClass();

    protected SimpleCursorAdapter adapter;

    /**
     * Derived from the runtime subclass's simple name, so each subclass starts with its own
     * default id.
     */
    protected int LOADER_ID = clz.getSimpleName().hashCode();

    protected Cursor currentCursor;

    protected int currentPosition;

    protected boolean isFirstCall = true;

    protected String id;

    protected AbsListView grid;

    static protected final int REQUEST_SONG_MENU = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained, so it is rebuilt with its activity and its fields start
        // fresh.
        setRetainInstance(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id is whichever one the subclass passed to initLoader or restartLoader.
        return getCursorLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor or a missing adapter is ignored, so currentCursor keeps the last cursor
        // that was delivered; swapCursor returns the old cursor without closing it.
        if(adapter != null && cursor != null){
            adapter.swapCursor(cursor);
            currentCursor = cursor;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(adapter != null){
            // Detaching the cursor here keeps the list from reading a cursor the loader is about
            // to close.
            adapter.swapCursor(null);
        }
    }

    protected abstract Loader<Cursor> getCursorLoader(int loaderId, Bundle args);


    protected class CustomCursorAdapter extends SimpleCursorAdapter {

        protected LayoutInflater mInflater;
        private Context mContext;
        private View.OnClickListener menuTrackListener;
        private int row;

        public CustomCursorAdapter(Context context, int layout, Cursor c, String[] uiBindFrom, int[] uiBindTo) {
            // Flags 0 register no content observer, and the cursor may be null until the loader
            // delivers one.
            super(context, layout, c, uiBindFrom, uiBindTo, 0);
            this.row = layout;
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
            menuTrackListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the Integer position that getView stored on the button.
                    int position = (int) v.getTag();
                    Cursor cursor = (Cursor) getItem(position);
                }
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Inflates the row layout directly only if the superclass returned no view.
            if(view == null){
                view = View.inflate(mContext, row, null);
            }
            ImageButton button = (ImageButton)view.findViewById(R.id.menuButton);
            if (button != null) {
                button.setOnClickListener(menuTrackListener);
                // Recycled rows carry an old position, so the tag is reset on every call.
                button.setTag(position);
            }
            return view;
        }


        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
        }

    }
}
