/*
 * Lists cursor rows with a title and thumbnail and keeps a parallel list of the rows' _id strings
 * in the order the user has arranged them. The constructor fills that list once from the cursor,
 * drop reorders it each time the parent's drop runs, and getDragModel hands it to the caller to
 * read the final order.
 */
package com.dorvitra.hdmxplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitra.hdmxplayer.R;
import com.dorvitra.hdmxplayer.app.MyApp;
import com.dorvitra.hdmxplayer.dragsortlist.SimpleDragSortCursorAdapter;
import com.dorvitra.hdmxplayer.utils.MyImageUtil;

import java.util.LinkedList;

public class DragListAdapter extends SimpleDragSortCursorAdapter {
	
	private static final String TAG = "DragListAdapter";
	

	protected LayoutInflater mInflater;

	private int mLayoutId;
	private MyImageUtil mMyImageUtil;
	private Context ctx;

	/**
	 * Holds the same ids in the same order as the rows shown; only the constructor fills it.
	 */
	final LinkedList<String> dragModels = new LinkedList<String>();
	
	private static  class ViewHolder {
        private ImageView image;
        private TextView title;
	}
	
	public DragListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		
		this.ctx = context;
		
		mInflater = LayoutInflater.from(context);
		mLayoutId = layout;
		
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        
        // An empty cursor makes moveToFirst return false and leaves the list empty; the cursor
        // must have an _id column.
        if (c.moveToFirst()) {
        	do {
        		dragModels.add(c.getString(c.getColumnIndex("_id")));
			} while (c.moveToNext());
        }
        
	}
	

    /**
     * Returns the live list rather than a copy, so it reflects every later drop.
     */
    public LinkedList<String> getDragModel() {
        return dragModels;
    }
    
    /**
     * Moves the id the same way the row moved: for [a, b, c], drop(0, 2) removes a to give [b, c],
     * then inserts it at index 2 to give [b, c, a].
     */
    public void drop(int oldposition, int newposition) {
        super.drop(oldposition, newposition);

        Log.i("drop old", dragModels.toString());
        String dm = dragModels.remove(oldposition);
        dragModels.add(newposition, dm);
        Log.i("drop new", dragModels.toString());
    }

	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A null row means nothing to reuse, so a new row is inflated and its two views are cached
		// in a holder on the tag; reused rows read the holder back.
		if (row == null) {
			row = mInflater.inflate(mLayoutId, parent, false);

			viewHolder = new ViewHolder();
	        viewHolder.title =  (TextView) row.findViewById(R.id.title);
	        viewHolder.image = (ImageView) row.findViewById(R.id.image);
	        row.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) row.getTag();
		}
		
		Cursor cursor = (Cursor) getItem(position);
		String trackName;

        // Concatenating with "" turns a null track_name into the text "null".
        trackName = "" + cursor.getString(cursor.getColumnIndex("track_name"));

        String stream = cursor.getString(cursor.getColumnIndex("stream"));
        
        viewHolder.title.setText(trackName);
        mMyImageUtil.loadImageLocalVideo("" + stream, viewHolder.image);
		
		return row;
	}
}
