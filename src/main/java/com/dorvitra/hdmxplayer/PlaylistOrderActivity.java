/*
 * Loads the playlist's rows straight from the provider and hands them to a DragListAdapter shown
 * in the list. On OK it passes the adapter's drag model to MySql.saveOrder; Cancel leaves the
 * stored order alone.
 */
package com.dorvitra.hdmxplayer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dorvitra.hdmxplayer.adapter.DragListAdapter;
import com.dorvitra.hdmxplayer.db.MyProvider;
import com.dorvitra.hdmxplayer.db.MySql;

/**
 * A playlist in a drag list: a row dragged onto another moves there, and OK saves the order.
 */
public class PlaylistOrderActivity extends Activity implements View.OnClickListener {

    private DragListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_order);

        // No sort order is given, so the provider sorts by _id, which is the order the rows were
        // added and the order saveOrder writes.
        Cursor cursor = getContentResolver().query(MyProvider.FAVORITE_URI, null, "playlist_name = ?",
                new String[]{getIntent().getStringExtra("EXTRA_PLAYLIST_NAME")}, null);
        adapter = new DragListAdapter(this, R.layout.row_drag, cursor, new String[]{"track_name"}, new int[]{R.id.title}, 0);
        ((ListView) findViewById(R.id.grid)).setAdapter(adapter);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // Only OK writes; each entry is deleted and inserted again, and every step notifies
            // the playlist's loaders.
            MySql.saveOrder(this, adapter.getDragModel());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The cursor was queried here rather than by a loader, so the activity must close it;
        // changeCursor closes the old one.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
