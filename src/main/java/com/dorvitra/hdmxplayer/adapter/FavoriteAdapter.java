/*
 * Shows favorite rows from a cursor with stream, track_duration and publishedAt columns, and opens
 * MenuActivitymain for the row whose menu button is tapped. The constructor picks the row layout,
 * newView inflates it, and bindView lets the parent fill the from/to columns before setting
 * duration, date and thumbnail. bindView stores the cursor position on the menu button and onClick
 * moves the adapter's cursor back to that position to build the Track, so both work through the
 * same shared cursor.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dorvitra.hdmxplayer.BaseActivity;
import com.dorvitra.hdmxplayer.MenuActivitymain;
import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.app.MyApp;
import com.dorvitra.hdmxplayer.db.MySql;
import com.dorvitra.hdmxplayer.model.Track;
import com.dorvitra.hdmxplayer.utils.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements View.OnClickListener {
	
	/**
	 * Layout used by newView; it can differ from the one given to the parent constructor.
	 */
	private int row;
    private LayoutInflater mInflater;
    
    private boolean isGrid;
    
    private String mPlaylistName;

    private Context ctx;

    private MyImageUtil mMyImageUtil;

    public FavoriteAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to, String playlistName) {
        super(context, row, c, from, to, 0);
        this.row = row;
        
        mPlaylistName = playlistName;
        
        ctx = context;
        mInflater = LayoutInflater.from(context);

		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		
		// Any non-zero BaseActivity.sLayout replaces the given layout with row_video_grid for
		// every row.
		isGrid = BaseActivity.sLayout != 0;
		if (isGrid) {
			this.row = R.layout.row_video_grid;
		}

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);
    	
        ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
        TextView time = (TextView) row.findViewById(R.id.time);
        TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
        
        String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
        cursor.getString(cursor.getColumnIndex("type"));
        cursor.getString(cursor.getColumnIndex("artwork"));
        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        String published = cursor.getString(cursor.getColumnIndex("publishedAt"));
        
        // The tag is rewritten on each bind, so a recycled button always carries the position of
        // the row it currently shows.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);

            time.setVisibility(View.VISIBLE);
            time.setText(duration);
            ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
            // Clearing first stops a recycled row from showing the previous row's thumbnail until
            // the new one is set.
            image.setImageBitmap(null);
            mMyImageUtil.loadImageLocalVideo(trackPath, image);
        
        

        // findViewById returns null when the layout has no titlePublishedAt view, so the date is
        // set only where that view exists.
        if (publishedAt != null) {
            publishedAt.setText(published);
        }
        
        
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton){
            Integer pos = (Integer)v.getTag();
    
            Cursor cursor = getCursor();
            // This moves the adapter's own cursor; MySql.initTrack then reads the row at that
            // position.
            cursor.moveToPosition(pos);
    
            Track track = MySql.initTrack(cursor);

            // The playlist name given to the constructor goes along with the favorite flag set to
            // true.
            ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
							.putExtra("EXTRA_TRACK", track)
                            .putExtra("EXTRA_IS_FAVORITE", true)
                            .putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName));
        }
    }
}
