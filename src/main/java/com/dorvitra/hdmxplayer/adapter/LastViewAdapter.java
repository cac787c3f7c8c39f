/*
 * Shows recently viewed rows from a cursor and opens MenuActivitymain with the chosen track marked
 * as not a favorite and as coming from the last-view list. Layout choice, binding and the click
 * path follow the same pattern as the favorites list. bindView tags the menu button with the
 * cursor position, and onClick moves the shared cursor there and builds the Track with
 * MySql.initTrack.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class LastViewAdapter extends SimpleCursorAdapter implements View.OnClickListener {


	/**
	 * Layout used by newView; it may be swapped for the grid layout in the constructor.
	 */
	private int row;
    private LayoutInflater mInflater;

    private boolean isGrid;
    
	private Context ctx;

    private MyImageUtil mMyImageUtil;

    public LastViewAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to) {
        super(context, row, c, from, to, 0);
        this.row = row;
        
        ctx = context;
        mInflater = LayoutInflater.from(context);

		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		
		// Any non-zero BaseActivity.sLayout switches every row to row_video_grid.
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
        
        // The menuButton view in the row layout must be an ImageButton, or this cast throws
        // ClassCastException.
        ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
        TextView time = (TextView) row.findViewById(R.id.time);
        
        String published = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
        cursor.getString(cursor.getColumnIndex("type"));
        cursor.getString(cursor.getColumnIndex("artwork"));
        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

        // Rewritten on every bind, so a recycled button always points at the row it now shows.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);

        boolean isVideo = true;
        if (isVideo) {
        	menuToggleButton.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            time.setText(duration);

            
        }
        else {
        	menuToggleButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

            ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
            // Clearing first keeps a recycled row from showing the previous row's thumbnail until
            // the new one arrives.
            image.setImageBitmap(null);
            mMyImageUtil.loadImageLocalVideo(trackPath, image);
        

        // Null when the layout lacks a titlePublishedAt view, in which case the date is skipped.
        if (publishedAt != null) {
            publishedAt.setText(published);
        }

    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton){
            Integer pos = (Integer)v.getTag();
    
            Cursor cursor = getCursor();
            // Moves the adapter's shared cursor so MySql.initTrack reads the tapped row.
            cursor.moveToPosition(pos);
    
            Track track = MySql.initTrack(cursor);

            // No playlist name is sent; the two flags tell the menu screen the track is not a
            // favorite and came from the last-view list.
            ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
			.putExtra("EXTRA_TRACK", track)
            .putExtra("EXTRA_IS_FAVORITE", false)
            .putExtra("EXTRA_FROM_LAST_VIEW", true));
        }
    }
}
