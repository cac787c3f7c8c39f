/*
 * Shows MediaStore search results as rows with a title and a thumbnail taken from the TITLE and
 * DATA columns. bindView lets the parent bind its columns and then calls the private getView.
 * getDropDownView calls the same private getView, so inline rows and drop-down rows are filled the
 * same way.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.app.MyApp;
import com.dorvitra.hdmxplayer.utils.MyImageUtil;

public class SearchCursorAdapter extends SimpleCursorAdapter {

	/**
	 * One layout serves both normal and drop-down rows.
	 */
	private static int sLayout = R.layout.row_search_video;

	private final MyImageUtil mMyImageUtil;
	protected LayoutInflater mInflater;
	protected Context ctx;

	public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
		super(context, sLayout, c, from, to, 0);
		
		ctx = context;
		mInflater = LayoutInflater.from(context);

		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(sLayout, null);
	}

	
	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		super.bindView(row, context, cursor);

		getView(row, cursor);
		
	}

	/**
	 * Fills title and thumbnail from the row the cursor is on; the cursor must contain the TITLE
	 * and DATA columns.
	 */
	private View getView(View row, Cursor cursor) {
		TextView title =  (TextView) row.findViewById(R.id.title);
		ImageView image = (ImageView) row.findViewById(R.id.thumbnail);

		String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

		title.setText(name);
		
		image.setImageBitmap(null);
		mMyImageUtil.loadImageLocalVideo(path, image);
		
		return row;
	}
	
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// getItem returns the cursor moved to the position; a fresh row is inflated on every call
		// and convertView is not reused.
		return getView(mInflater.inflate(sLayout, parent, false), (Cursor)getItem(position));
	}
}
