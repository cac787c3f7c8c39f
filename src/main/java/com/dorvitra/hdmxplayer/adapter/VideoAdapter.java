/*
 * Lists device videos from a MediaStore video cursor and opens MenuActivitymain for the row whose
 * menu button is tapped. bindView reads title, path, duration and date added for each row and
 * formats them with MyUtils. onClick moves the shared cursor to the position tagged on the button
 * and turns that row into a Track with initTrack. initTrack is public and static and needs only a
 * cursor with the same columns. The constructor picks the grid layout when BaseActivity.sLayout is
 * non-zero.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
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
import com.dorvitra.hdmxplayer.model.Track;
import com.dorvitra.hdmxplayer.utils.MyImageUtil;
import com.dorvitra.hdmxplayer.utils.MyUtils;

public class VideoAdapter extends SimpleCursorAdapter implements View.OnClickListener {

	private int row;
    protected LayoutInflater mInflater;

    private boolean isGrid;

    private MyImageUtil mMyImageUtil;

	private FragmentActivity ctx;

    public VideoAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to) {
        super(context, row, c, from, to, 0);
        this.row = row;
		
		// Any non-zero BaseActivity.sLayout replaces the given layout with row_video_grid.
		isGrid = BaseActivity.sLayout != 0;
		if (isGrid) {
			this.row = R.layout.row_video_grid;
		}

        ctx = context;
        mInflater = LayoutInflater.from(context);

		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);
    	
        ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
        TextView title = (TextView) row.findViewById(R.id.title);
        TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
        TextView timeText = (TextView) row.findViewById(R.id.time);
        
        String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
        String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // MediaStore stores video duration in milliseconds.
        Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        // DATE_ADDED counts seconds since the epoch and is passed to convertDateToString
        // unchanged.
        long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
        
        title.setText(trackName);
        // Rewritten on every bind, so a recycled button carries the position of the row it now
        // shows.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);
        // Integer division turns milliseconds into whole seconds before formatting: 125400 ms
        // gives 125, and anything under 1000 ms gives 0.
        timeText.setText("Duratation: " + MyUtils.secondsToString(duration/1000));
        
        // Null when the layout has no titlePublishedAt view, in which case the date is skipped.
        if (publishedAt != null) {
            publishedAt.setText("Date: " + MyUtils.convertDateToString(date));
        }
        
		ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
		mMyImageUtil.loadImageLocalVideo(trackPath, image);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.menuButton) {
			Integer pos = (Integer) v.getTag();

			Cursor cursor = getCursor();
			// Moves the adapter's shared cursor so initTrack reads the tapped row.
			cursor.moveToPosition(pos);

			Track track = initTrack(cursor);

			// No playlist name is sent, and the favorite flag is false.
			ctx.startActivity(new Intent(ctx, MenuActivitymain.class)
							.putExtra("EXTRA_TRACK", track)
							.putExtra("EXTRA_IS_FAVORITE", false));
		}
	}

	/**
	 * A Track from the MediaStore video row the cursor is on.
	 */
	public static Track initTrack(Cursor cursor) {
		// Every column read here must be in the cursor's projection, since getColumnIndex returns
		// -1 for a missing one.
		String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
		String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
		String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		// Every track built here gets the fixed type "media".
		String type = "media";
		long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
		long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
		String catId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
		String catTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));

		Track track = new Track();
		track.setId(id);
		// The MediaStore bucket, the folder holding the video, becomes the track's channel: bucket
		// id as channel id and bucket display name as channel title.
		track.setChannelTitle(catTitle);
		track.setChannelId(catId);
		// Uses the same conversions as bindView, so the Track's duration and date strings match
		// what the row shows.
		track.setDuration(MyUtils.secondsToString(duration / 1000));
		track.setPath(trackPath);
		track.setType(type);
		track.setPublishedAt(MyUtils.convertDateToString(date));
		track.setTitle(trackName);
		return track;
	}
}
